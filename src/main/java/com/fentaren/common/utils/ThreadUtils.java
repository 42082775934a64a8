/*
 * Tells whether the calling thread is the Android main thread.
 */
package com.fentaren.common.utils;

import android.os.Looper;

public class ThreadUtils {
    private ThreadUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * 是否在主线程中被执行
     */
    public static boolean isMainThread() {
        // A thread without a Looper gets null from myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 是否在子线程中执行
     */
    public static boolean isNotMainThread() {
        return !isMainThread();
    }
}
