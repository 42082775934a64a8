/*
 * Formats epoch milliseconds with a pattern, turns a past instant into a relative label, reformats
 * and checks strings in the TIME_FORMAT layout, and prints durations. Each call builds its own
 * SimpleDateFormat in the default locale, so no formatter is shared between threads.
 */
package com.pelrorex.tryfits.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    /**
     * 动态、评论的时间：刚刚、n分钟前、n小时前、当年的月日、往年的年月日
     */
    public static String formatTime(long time) {
        // A time in the future makes diff negative, and it falls into the first branch as 刚刚.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) return "刚刚";
        // Integer division floors, so 119 seconds gives 1分钟前 and 3599999 ms gives 59分钟前.
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + "小时前";
        // Past a day the label is a date: month-day within the current year, and the full date for
        // an earlier year.
        String year = format(System.currentTimeMillis(), "yyyy");
        return format(time, "yyyy").equals(year) ? format(time, "MM-dd") : format(time, "yyyy-MM-dd");
    }

    /**
     * 时间字符串(TIME_FORMAT)按pattern重新格式化，无法解析时原样返回
     */
    public static String formatTimeString(String time, String pattern) {
        try {
            // Parsing and formatting use the same default time zone, so the instant is unchanged.
            // Null or unparsable input lands in the catch and is returned as given.
            return format(new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(time).getTime(), pattern);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 秒数格式化为 HH:mm:ss 或 mm:ss
     */
    public static String formatDuration(long seconds) {
        // For example, 3725 seconds gives h 1, m 2, s 5 and prints 01:02:05, while 125 prints
        // 02:05. Hours are not capped at 24.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 过期时间(TIME_FORMAT格式或毫秒数)是否已过
     */
    public static boolean isExpired(String expireTime) {
        long expire;
        try {
            // A string that parses as a long is taken as epoch milliseconds. Anything else is
            // tried as TIME_FORMAT, and text that neither form accepts counts as expired.
            expire = Long.parseLong(expireTime.trim());
        } catch (NumberFormatException e) {
            try {
                expire = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault()).parse(expireTime).getTime();
            } catch (ParseException pe) {
                return true;
            }
        }
        return expire < System.currentTimeMillis();
    }
}
