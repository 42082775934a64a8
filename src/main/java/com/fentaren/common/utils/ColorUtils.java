/*
 * Resolves a color resource id to a packed ARGB int through ContextCompat; the throwing private
 * constructor means the class is only used through its static method.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * 颜色资源读取
 */
public class ColorUtils {

    private ColorUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
