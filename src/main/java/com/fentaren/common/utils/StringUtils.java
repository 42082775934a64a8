/*
 * Null-tolerant string helpers for emptiness tests, comparison, capitalizing, URL encoding,
 * locale-aware formatting and a regex-free split. Each method is static and keeps no state. split
 * works in two passes: countSegments sizes the array, then splitInto fills it. nullToEmpty is
 * defaultIfEmpty with an empty default.
 */
package com.fentaren.common.utils;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.fentaren.common.BaseApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class StringUtils {
    /**
     * Reads the string through the application's Resources, so no Context argument is needed.
     */
    public static String getString(@StringRes int resId) {
        return BaseApplication.getAppResources().getString(resId);
    }

    private StringUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static boolean isBlank(final CharSequence str) {
        // Trimming drops leading and trailing chars up to the space char, so a string holding only
        // a space and a tab counts as blank, while isEmpty says it is not empty.
        return str == null || str.toString().trim().length() == 0;
    }

    public static boolean isEmpty(final CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Checks run from cheap to costly: same reference, either null, different length,
     * String.equals when both are Strings, then a char-by-char loop for other CharSequence types
     * such as a StringBuilder.
     */
    public static boolean contentEquals(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }

        if (cs1 == null || cs2 == null) {
            return false;
        }

        final int len = cs1.length();
        if (len != cs2.length()) {
            return false;
        }

        if (cs1 instanceof String && cs2 instanceof String) {
            return cs1.equals(cs2);
        }

        for (int i = 0; i < len; i++) {
            if (cs1.charAt(i) != cs2.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    public static int lengthOf(final CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    public static String toStringSafe(Object obj) {
        if (obj == null) {
            return "";
        } else if (obj instanceof String) {
            return (String) obj;
        }
        return obj.toString();
    }

    public static String capitalize(final String str) {
        int strLen;
        if (isEmpty(str) || (strLen = str.length()) == 0) {
            return str;
        }

        final char firstChar = str.charAt(0);
        // Only a first letter that is not already uppercase changes. "abc" becomes "Abc", while
        // "1abc" and "Abc" come back as the same object.
        if (Character.isLetter(firstChar) && !Character.isUpperCase(firstChar)) {
            return new StringBuilder(strLen)
                    .append(Character.toUpperCase(firstChar))
                    .append(str.substring(1))
                    .toString();
        }
        return str;
    }

    public static String urlEncode(final String str) {
        // A string reaches URLEncoder only when its default-charset bytes outnumber its chars, as
        // with non-ASCII letters. Otherwise, and for null or empty input, it is returned as it is.
        if (isEmpty(str) || str.getBytes().length == str.length()) {
            return str;
        }

        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
        }
    }

    /**
     * Uses the same test as urlEncode, but an unsupported encoding yields defaultValue instead of
     * throwing. The default is not used for null or empty input.
     */
    public static String urlEncodeOrDefault(final String str, final String defaultValue) {
        if (isEmpty(str) || str.getBytes().length == str.length()) {
            return str;
        }

        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return defaultValue;
        }
    }

    public static String nullToEmpty(@Nullable String string) {
        return defaultIfEmpty(string, "");
    }

    public static String defaultIfEmpty(@Nullable String string, String defaultString) {
        return TextUtils.isEmpty(string) ? defaultString : string;
    }

    public static String format(String format, Object... args) {
        // From API 24 the locale for the FORMAT category is used, which can differ from the
        // display locale. Older versions have only the single default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return String.format(Locale.getDefault(Locale.Category.FORMAT), format, args);
        } else {
            return String.format(Locale.getDefault(), format, args);
        }
    }

    /**
     * 按分隔符分割字符串，不使用正则表达式
     *
     * @param string 原始字符串
     * @param split  分割字符
     */
    public static String[] split(final String string, final String split) {
        return splitInto(string, split, countSegments(string, split));
    }

    /**
     * count must be at least the number of segments, or the array write throws. After each match,
     * start moves one char past it, which fits a one-char separator. "a,b,,c" with "," yields "a",
     * "b", "" and "c". Input with no separator yields a one-element array holding the whole
     * string.
     */
    public static String[] splitInto(final String string, final String split, int count) {
        final String[] strings = new String[count];

        int last = -1;
        int start = 0;
        int index = 0;
        for (; (last = string.indexOf(split, last + 1)) != -1; index++) {
            strings[index] = string.substring(start, last);
            start = last + 1;
        }
        strings[index] = string.substring(start, string.length());
        return strings;
    }

    /**
     * Returns the separator count plus one, searching again from one char past each match.
     * "a,b,,c" gives 4 and "" gives 1.
     */
    public static int countSegments(String string, final String split) {
        int count = 1;
        for (int last = 0; (last = string.indexOf(split, last)) >= 0; count++, last++) {
        }
        return count;
    }

}
