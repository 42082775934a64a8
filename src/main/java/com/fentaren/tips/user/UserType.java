/*
 * Two int mode constants: 0 for normal, 1 for the alternate mode.
 */
package com.fentaren.tips.user;

public class UserType {

    public static final int MODE_NORMAL = 0x0;

    public static final int MODE_ALT = 0x1;
}
