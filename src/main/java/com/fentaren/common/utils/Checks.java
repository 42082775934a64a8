/*
 * notNull returns its argument or throws NullPointerException with the given message, and the
 * phone and ID-card tests reject null or empty input before matching compiled patterns.
 */
package com.fentaren.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 参数与输入校验
 */
public class Checks {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * Only length and characters are checked: 17 digits followed by a digit, X or x, or exactly 15
     * digits.
     */
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");

    private Checks() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static <T> T notNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * 中国大陆手机号: 1开头的11位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    /**
     * 15位或18位身份证号
     */
    public static boolean isValidIdCard(String idCard) {
        return !TextUtils.isEmpty(idCard) && ID_CARD.matcher(idCard).matches();
    }
}
