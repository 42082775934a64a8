/*
 * Stand-in for RxPermissions 0.9's com.tbruyelle.rxpermissions2.Permission: one permission's name and whether the
 * user granted it.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
