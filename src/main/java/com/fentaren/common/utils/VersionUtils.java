/*
 * Tells whether the running platform is Android N, API level 24, or newer.
 */
package com.fentaren.common.utils;

import android.os.Build;

public class VersionUtils {

    private VersionUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    /**
     * Android 7.0 起文件须经 FileProvider 共享
     */
    public static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
