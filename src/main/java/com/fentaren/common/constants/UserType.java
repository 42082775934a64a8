/*
 * Source-only annotation with two string user codes: push expert "0" and normal user "1".
 */
package com.fentaren.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UserType {

    String PUSH_EXPERT = "0";//推广专家
    String NORMAL_USER = "1";//普通用户
}
