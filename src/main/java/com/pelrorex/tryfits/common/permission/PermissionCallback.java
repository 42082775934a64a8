/*
 * Result callback for a permission request: onGranted, or onDenied with a message to show.
 */
package com.pelrorex.tryfits.common.permission;

/**
 * 权限申请结果：全部授予，或被拒绝(提示文字)
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(String rejectMessage);
}
