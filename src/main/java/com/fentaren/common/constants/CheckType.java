/*
 * Annotation kept only in source, so it is gone after compiling; its codes are the strings "0" and
 * "1".
 */
package com.fentaren.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CheckType {
    String REGISTER = "0";
    String RETRIEVE_PASSWRPD = "1";//找回密码
}
