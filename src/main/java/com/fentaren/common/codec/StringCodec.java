/*
 * Converts between text and the single-line Base64 form exchanged with the server, always through
 * UTF-8. Decoding never throws for bad input: empty or malformed values come back as null.
 */
package com.fentaren.common.codec;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 与服务器交换数据时使用的字符串编码(Base64, UTF-8)
 */
public class StringCodec {

    /**
     * A fixed charset keeps encode and decode in agreement whatever the device default is.
     */
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(byte[] data) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encode(String text) {
        // Null in gives null out.
        return text == null ? null : encode(text.getBytes(UTF_8));
    }

    /**
     * 解码服务器下发的值; 空值或不是Base64的值返回null
     */
    public static String decode(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
