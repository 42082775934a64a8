/*
 * Thin wrapper over android.util.Base64.decode that passes the input bytes and flag bits straight
 * through.
 */
package com.pelrorex.tryfits.common.utils;

import android.util.Base64;

/**
 * Base64 解码
 */
public class Base64Utils {

    public static byte[] decode(byte[] input, int flags) {
        return Base64.decode(input, flags);
    }
}
