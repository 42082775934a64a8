/*
 * Groups the string codes that name login modes, such as quick, phone and password login. The
 * class holds no logic.
 */
package com.fentaren.tips.user.utils;

public class LoginParamKeys {
    public static final String LOGIN_MODE_QUICK = "kjdl";
    public static final String LOGIN_MODE_PHONE = "sjzh";
    public static final String LOGIN_MODE_PASSWORD = "dl";
    public static final String LOGIN_MODE_FORGOT_PASSWORD = "wjmm";
    public static final String LOGIN_MODE_WDWDDD = "wdwddd";

}
