/*
 * Holds five public string constants whose values are their own names in lower case.
 */
package com.fentaren.tips.recharge.utils;

public class RechargeConstants {
    public static final String WDSMB = "wdsmb";
    public static final String WDSMBZF = "wdsmbzf";
    public static final String GMSB = "gmsb";
    public static final String TYFH = "tyfh";
    public static final String WDYHQ = "wdyhq";
}
