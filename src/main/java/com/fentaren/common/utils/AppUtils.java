/*
 * Reads the app's label, version and resource ids through the given context. The two version
 * getters share one package lookup and return "" or 0 when it fails.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用名称, 版本与资源
 */
public class AppUtils {

    private AppUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Null lets both version getters fall back to their defaults.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A manifest without versionName also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 按名称查找本应用的资源id, 没有时返回0
     */
    public static int getResId(Context context, String name, String type) {
        // type is the resource type name, such as "drawable", "string" or "id".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
