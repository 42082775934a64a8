/*
 * Callback that hands the implementer an integer result code for a permission outcome.
 */
package com.fentaren.common.listener;

/**
 * @Desc：权限回调监听
 */
public interface PermissionListener {
    void onPermissionCallback(int resultCode);
}
