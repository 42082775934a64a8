package com.fentaren.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only annotation; the codes are the strings "0" to "3".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MobileType {
    String WEB = "0";//web端
    String ANDROID = "1";//Android 端
    String IOS = "2";//IOS 端
    String H5 = "3";//H5 端
}
