/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the digest as lowercase hex; the
 * digest is 16 bytes, so the result is always 32 characters.
 */
package com.pelrorex.tryfits.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 密码加密：MD5 十六进制小写
 */
public class EncryptUtils {

    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and
                // %02x pads 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, including a null text, is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
