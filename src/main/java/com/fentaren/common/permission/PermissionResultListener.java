/*
 * Package-private callback receiving granted and denied permissions after a request.
 */
package com.fentaren.common.permission;

import java.util.Collection;

interface PermissionResultListener {

  void onPermissionsChecked(Collection<String> grantedPermissions, Collection<String> deniedPermissions);
}
