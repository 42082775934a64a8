/*
 * Immutable value naming one granted permission, the granted counterpart of PermissionDenied; the
 * private constructor makes the static create factory the only way to build one.
 */
package com.fentaren.common.permission;

import android.support.annotation.NonNull;

final class PermissionGranted {

    private final String permissionName;

    static PermissionGranted create(@NonNull String permissionName) {
        return new PermissionGranted(permissionName);
    }

    private PermissionGranted(@NonNull String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionName() {
        return permissionName;
    }

    @Override
    public String toString() {
        return "PermissionGranted{" +
                "permissionName=" + permissionName +
                '}';
    }
}
