package com.pelrorex.tryfits.common.permission;

/**
 * 页面使用的权限申请回调
 */
public interface PermissionCallback2 extends PermissionCallback {
}
