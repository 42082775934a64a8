/*
 * Thin wrappers over android.util.Log. The one-argument forms use the fixed tag below and the
 * others take a tag. log and debug both write at debug level, and e, error and logException write
 * at error level.
 */
package com.pelrorex.tryfits.common.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

    /**
     * Tag used only by the overloads that take no tag.
     */
    private static final String TAG = "tryfits";

    public static void log(String msg) {
        // String.valueOf passes a null message on as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        // The throwable's toString becomes the message, and its stack trace is logged after it.
        Log.e(tag, String.valueOf(e), e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
