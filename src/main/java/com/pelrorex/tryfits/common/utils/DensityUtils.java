/*
 * Groups helpers for unit conversion from display metrics, fonts, connectivity, device id,
 * manifest channel, version code, list and nickname checks, and hiding the keyboard. Only the
 * channel is cached, in a static field filled on the first call. Every other method reads fresh
 * values each time.
 */
package com.pelrorex.tryfits.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * 尺寸、设备、渠道等工具方法
 */
public class DensityUtils {

    /**
     * Cached channel name. It is null until getChannel first runs, and an empty string if the
     * meta-data is missing.
     */
    private static String channel;

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5f before the int cast rounds to the nearest pixel. For example, 3dp at density
        // 1.5 gives 4.5, plus 0.5 is 5.0, so the result is 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(context)) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // Same rounding as dp2px, but the value also scales with the user's font size setting.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getDisplayMetrics(context)) + 0.5f);
    }

    public static Typeface getNumberTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        // Gets the system service from the application context. A null manager, or no active
        // network, returns false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 渠道名，取自 manifest 的 UMENG_CHANNEL；refresh为true时重新读取
     */
    public static String getChannel(Context context, boolean refresh) {
        // Reads the manifest only when nothing is cached or refresh is true; otherwise it returns
        // the cached value.
        if (channel == null || refresh) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Object value = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
                // A missing meta-data bundle or key is stored as an empty string. Since that is
                // not null, it stays cached.
                channel = value == null ? "" : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                channel = "";
            }
        }
        return channel;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 昵称为2-10个字符
     */
    public static boolean isValidNickname(String name) {
        // Length is measured after trimming, so leading and trailing spaces do not count. For
        // example, " ab " passes with length 2, while "a" and any 11-character name fail.
        return name != null && name.trim().length() >= 2 && name.trim().length() <= 10;
    }

    /**
     * 页面销毁时收起其软键盘
     */
    public static void release(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Does nothing when no view has focus, because then there is no window token to pass.
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
