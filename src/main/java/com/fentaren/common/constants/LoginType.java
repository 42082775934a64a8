/*
 * Source-only annotation listing the two login modes as string codes: session "0" and token "1".
 */
package com.fentaren.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoginType {
    String SESSION = "0";
    String TOKEN = "1";
}
