package com.fentaren.common.permission;

/**
 * Result listener that reports only the outcome, not which permissions were involved.
 */
public interface PermissionCallback {

    /**
     * On granted.
     */
    void onGranted();

    /**
     * On denied.
     */
    void onDenied();

}
