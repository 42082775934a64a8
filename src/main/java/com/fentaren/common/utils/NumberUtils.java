/*
 * Parses numeric strings leniently and formats numbers for display. Each parser trims its input
 * and returns 0, or the given default, for null, empty or malformed text instead of throwing;
 * parseFloat goes through parseDouble and so follows the same rules.
 */
package com.fentaren.common.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

/**
 * 数字解析与格式化, 无法解析时返回0
 */
public class NumberUtils {

    private NumberUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static int parseInt(String value) {
        return parseIntOrDefault(value, 0);
    }

    public static int parseIntOrDefault(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are trimmed first, so " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static float parseFloat(String value) {
        return (float) parseDouble(value);
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static String format(float value, String pattern) {
        // A new DecimalFormat is built on each call; an invalid pattern throws
        // IllegalArgumentException.
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * 千分位: 1234567 -> 1,234,567
     */
    public static String formatNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            // Groups by thousands and keeps at most two decimals, so 1234567.891 gives
            // 1,234,567.89. Text that is not a number is returned unchanged, and formatCurrency
            // still appends 元 to it.
            return new DecimalFormat("#,###.##").format(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * 金额: 1234567 -> 1,234,567元
     */
    public static String formatCurrency(String value) {
        return formatNumber(value) + "元";
    }
}
