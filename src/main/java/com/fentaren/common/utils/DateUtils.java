/*
 * Turns epoch milliseconds and loosely written date strings into display text and back. Most
 * string inputs first pass through toMillis, which yields -1 for anything it cannot read; callers
 * then return the input unchanged or an empty string. Each call builds its own SimpleDateFormat,
 * so no formatter is shared between threads. Calendar work uses the device's default time zone.
 */
package com.fentaren.common.utils;

import android.text.TextUtils;

import com.fentaren.common.exception.DateParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析. 日期字符串可以是毫秒数, 也可以是 yyyy-MM-dd HH:mm:ss 或它的前段
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to entry 0.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private DateUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static String format(long time) {
        return format(time, DEFAULT_PATTERN);
    }

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 日期字符串按 pattern 显示, 无法解析时原样返回
     */
    public static String format(String date, String pattern) {
        long time = toMillis(date);
        return time < 0 ? date : format(time, pattern);
    }

    /**
     * 毫秒数的字符串显示为相对时间, 其他原样返回
     */
    public static String formatTime(String time) {
        // The empty check comes first because an empty string passes isDigitsOnly; text with a
        // sign, spaces or a decimal point is returned untouched.
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time;
        }
        return formatFriendlyTime(Long.parseLong(time));
    }

    /**
     * 刚刚, x分钟前, x小时前, 更早显示 MM-dd HH:mm
     */
    public static String formatFriendlyTime(long time) {
        // A future time gives a negative diff and so also shows as 刚刚. Integer division truncates:
        // 150000 ms ago is 2分钟前 and 5400000 ms is 1小时前.
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < 24 * HOUR) {
            return diff / HOUR + "小时前";
        }
        return format(time, "MM-dd HH:mm");
    }

    /**
     * 秒数显示为 HH:mm:ss
     */
    public static String formatSecondsToTime(int seconds) {
        // Negative input becomes 0, and hours do not wrap at 24: 3725 gives 01:02:05 and 90000
        // gives 25:00:00.
        int s = Math.max(seconds, 0);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    public static int compare(long time1, long time2) {
        return Long.compare(time1, time2);
    }

    public static String getCurrentDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static boolean isToday(String date) {
        long time = toMillis(date);
        // Compares the two calendar days as yyyyMMdd strings; an unreadable date is never today.
        return time >= 0 && format(time, "yyyyMMdd").equals(getCurrentDate("yyyyMMdd"));
    }

    /**
     * 解析 HTTP 头里的日期 (RFC 1123)
     */
    public static long parse(String httpDate) throws DateParseException {
        try {
            // Locale.US keeps English day and month names readable whatever the device locale; a
            // null or unmatched string becomes a DateParseException carrying the cause.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(httpDate).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new DateParseException("unparseable date: " + httpDate, e);
        }
    }

    /**
     * 按 pattern 解析, 无法解析时返回0
     */
    public static long parseDate(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    /**
     * 日期字符串从一种格式转为另一种, 无法解析时原样返回
     */
    public static String convertDate(String date, String fromPattern, String toPattern) {
        try {
            return new SimpleDateFormat(toPattern, Locale.CHINA)
                    .format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * 周一 … 周日
     */
    public static String getWeekName(String date) {
        long time = toMillis(date);
        if (time < 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 指定前缀的星期: ("星期", date) -> 星期一
     */
    public static String getWeekDay(String prefix, String date) {
        String week = getWeekName(date);
        // Drops the first character of the name, so 周一 with the prefix 星期 becomes 星期一; an
        // unreadable date stays empty.
        return week.isEmpty() ? week : prefix + week.substring(1);
    }

    /**
     * 今天, 明天, 昨天, 其他日子显示星期
     */
    public static String getDayLabel(String date) {
        long time = toMillis(date);
        if (time < 0) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // Both times are moved to midnight before subtracting, and rounding keeps the count whole
        // when a day is not exactly 24 hours long; a time tomorrow at 23:00 gives 1 and so 明天.
        int diff = (int) Math.round((startOfDay(day) - startOfDay(today)) / (24d * HOUR));
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == -1) {
            return "昨天";
        }
        return getWeekName(date);
    }

    private static long startOfDay(Calendar calendar) {
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 毫秒数, yyyyMMdd, 或 yyyy-MM-dd HH:mm:ss 的前段; 无法解析时返回-1
     */
    private static long toMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return -1;
        }
        date = date.trim();
        // An eight-digit string is read as yyyyMMdd, and parseDate's 0 for failure becomes -1; any
        // other digit string is taken as epoch milliseconds.
        if (TextUtils.isDigitsOnly(date)) {
            if (date.length() == 8) {
                long time = parseDate(date, "yyyyMMdd");
                return time == 0 ? -1 : time;
            }
            return Long.parseLong(date);
        }
        String full = "yyyy-MM-dd HH:mm:ss";
        // Longer input is cut to the 19 characters of the full pattern, and the pattern is cut to
        // the input's length: 2020-05-06 is parsed with yyyy-MM-dd and 2020-05 with yyyy-MM.
        if (date.length() > full.length()) {
            date = date.substring(0, full.length());
        }
        try {
            return new SimpleDateFormat(full.substring(0, date.length()), Locale.CHINA).parse(date).getTime();
        } catch (ParseException | StringIndexOutOfBoundsException e) {
            return -1;
        }
    }
}
