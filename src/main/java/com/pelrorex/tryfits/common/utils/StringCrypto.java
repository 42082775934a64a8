/*
 * Turns a string into Base64 of its UTF-8 bytes without line breaks, and turns such text back into
 * the string.
 */
package com.pelrorex.tryfits.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 本地保存字符串的编码与还原
 */
public class StringCrypto {

    public static String encrypt(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 gives null instead of an exception.
            return null;
        }
    }
}
