package com.fentaren.common.permission;

import java.util.List;

/**
 * Callbacks for the result of a permission request.
 */
public interface PermissionCallbacks {

  /**
   * Notify when the requested permissions are all granted
   * 全部授予
   *
   * @param requestCode request code of the permission request
   * @param perms all permissions which are granted
   */
  void onPermissionsGranted(int requestCode, List<String> perms);

  /**
   * Notify when any of the requested permissions is denied
   * 任何一个权限被拒绝
   *
   * @param requestCode request code of the permission request
   * @param perms all permissions which are denied
   * @param denyCount the denied count
   */
  void onPermissionsDenied(int requestCode, List<String> perms, int denyCount);

  /**
   * Notify when the requested permissions should provide rationale
   * 当应该提供理由时
   *
   * @param requestCode request code of the permission request
   * @param perms all permissions which should provide rationale
   * @param callback callback for continuing the permission request
   */
  void onPermissionsRationale(int requestCode, List<String> perms, PermissionCallback callback);
}
