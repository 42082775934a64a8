/*
 * Holds the two text values of an on/off flag, "0" and "1".
 */
package com.fentaren.tips.user.constants;

public class FlagValues {

    public static final String FLAG_OFF = "0";

    public static final String FLAG_ON = "1";
}
