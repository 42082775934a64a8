/*
 * Immutable value holding one denied permission name and whether the denial was marked
 * never-ask-again; the private constructor makes the static create factory the only way to build
 * one.
 */
package com.fentaren.common.permission;

import android.support.annotation.NonNull;

final class PermissionDenied {

    private final String permissionName;
    /**
     * True when the user chose not to be asked again; PermissionRecord.hasNeverAskAgain scans this
     * flag across all denials.
     */
    private final boolean neverAskAgain;

    static PermissionDenied create(@NonNull String permissionName,
                                   boolean neverAskAgain) {
        return new PermissionDenied(permissionName, neverAskAgain);
    }

    private PermissionDenied(@NonNull String permissionName, boolean neverAskAgain) {
        this.permissionName = permissionName;
        this.neverAskAgain = neverAskAgain;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public boolean isNeverAskAgain() {
        return neverAskAgain;
    }

    @Override
    public String toString() {
        return "PermissionDenied{" +
                "permissionName=" + permissionName +
                ", neverAskAgain=" + neverAskAgain +
                '}';
    }
}
