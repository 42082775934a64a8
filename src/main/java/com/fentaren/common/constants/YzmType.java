/*
 * Source-only annotation giving the string codes "0", "1" and "2" to three verification-code
 * purposes.
 */
package com.fentaren.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YzmType {
    String REGISTER_PHONE = "0";//快捷注册
    String FORGET_PWD = "1";//找回密码
    String CHANGE_PHONE = "2";//替换手机号验证码
}
