/*
 * Static wrappers over android.util.Log that write only while the singleton's debug flag or
 * BaseApplication.isDebugModel() is true. Overloads without a tag use the LogUtils tag, and
 * messages pass through String.valueOf, so null prints as "null".
 */
package com.fentaren.common.log;

import android.util.Log;

import com.fentaren.common.BaseApplication;

/**
 * 日志工具类: 调试开关打开时输出到 logcat
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    /**
     * Created eagerly because enabled() reads its flag, so the static methods work even if
     * getInstance is never called.
     */
    private static final LogUtils INSTANCE = new LogUtils();

    private boolean debug;

    private LogUtils() {
    }

    public static LogUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 设置是否输出日志
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private static boolean enabled() {
        // Either switch turns logging on, so setDebug(false) cannot silence logs while the app
        // reports debug mode.
        return INSTANCE.debug || BaseApplication.isDebugModel();
    }

    public static void log(String tag, Object message) {
        if (enabled()) {
            Log.v(tag, String.valueOf(message));
        }
    }

    public static void log(Object message) {
        log(DEFAULT_TAG, message);
    }

    public static void debug(String tag, String message) {
        if (enabled()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(Object message) {
        debug(DEFAULT_TAG, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        if (enabled()) {
            Log.i(tag, String.valueOf(message));
        }
    }


    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    public static void error(String tag, String message) {
        if (enabled()) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    public static void error(String tag, Throwable throwable) {
        if (enabled()) {
            // Passing the throwable also prints its stack trace after its toString message.
            Log.e(tag, String.valueOf(throwable), throwable);
        }
    }
}
