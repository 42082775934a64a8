package com.fentaren.common.permission;

import java.util.List;

/**
 * Handles the request result for permissions
 */
public interface PermissionHandler {

  /**
   * Notify the request result by this callback
   *
   * @param requestCode request code of the permission request
   * @param perms all permissions which are granted or denied
   * @param callback call this callback to notify the permission request result
   */
  void onPermissionResult(int requestCode, List<String> perms, PermissionCallback callback);
}
