/*
 * Builds display strings for match and expert data: padded field lists, win records, percentages,
 * space-joined labels, versus lines, coin amounts, match times, and labels looked up from codes.
 * Most formatters return an empty string when the input is below a display threshold, so callers
 * can test for "" to hide the item. Each method is static and keeps no state.
 */
package com.fentaren.common.utils;

import android.text.TextUtils;

import com.fentaren.common.config.GameKeys;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchFormatUtils {

    /**
     * 按逗号拆分字符串, 不足7项时用空字符串补齐
     *
     * @param hierarchy_info 逗号分隔的字符串
     * @return 返回拆分后的字符串
     */
    public static List<String> splitAndPad(String hierarchy_info) {
        String[] info = {};
        if (!TextUtils.isEmpty(hierarchy_info)) {
            // String.split drops trailing empty fields, so "a,b,," yields two items before
            // padding.
            info = hierarchy_info.split(",");
        }
        List<String> list = new ArrayList<>();
        if (info.length != 0) {
            list = Arrays.asList(info);
        }
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before padding;
        // input that already has seven or more items comes back unchanged. Example: "a,b" gives
        // [a, b] plus five "".
        List<String> listClone = new ArrayList<>(list);
        int num = listClone.size();
        for (int i = num; i < 7; i++) {
            //如果分割的长度不足7个,补全<7个填充值>
            listClone.add("");
        }
        return listClone;
    }


    /**
     * 近x中y
     */
    public static String formatRecentMatches(double winRate, int totalCount, int winCount) {
        // Example: winRate 0.7, totalCount 10, winCount 7 gives "近10中7"; winRate 0.5 gives "".
        if (winRate < 0.6) {
            return "";
        }

        return String.format(
                "近%s中%s",
                totalCount,
                winCount);
    }

    /**
     * 近x场中y场
     */
    public static String formatRecentVenue(int totalCount, int winCount) {
        return totalCount > 0 ? String.format(
                "近%s场中%s场",
                totalCount,
                winCount) : "";
    }

    /**
     * x连红
     */
    public static String formatWinStreak(int streakNum) {

        if (streakNum < 3) {
            return "";
        }

        return String.format(
                "%s连红",
                streakNum);
    }

    /**
     * "x%", 只保留整数部分, "x"是一个小数
     */
    public static String formatPercent(double percent) {
        if (percent == 0) {
            return "";
        }

        // The int cast truncates toward zero, so 0.256 gives "25%".
        return ((int) (percent * 100)) + "%";
    }

    /**
     * "x%", 只保留整数部分, "x"是一个小数
     */
    public static String toPercent(double percent) {
        return ((int) (percent * 100)) + "%";
    }

    /**
     * "x", 小数乘100后转为整数; 小于0.6时返回空字符串
     */
    public static String formatPercentInt(double percent) {
        if (percent < 0.6) {
            return "";
        }
        // BigDecimal.valueOf works from the double's shortest decimal string, so 0.29 multiplies
        // to exactly 29; intValue then truncates, so 0.655 gives "65".
        return String.valueOf(BigDecimal.valueOf(percent).multiply(BigDecimal.valueOf(100)).intValue());
    }

    /**
     * 用空格组合两个字符串, 如果前者为空, 取后者
     */
    public static String joinNonEmpty(String s1, String s2) {
        if (TextUtils.isEmpty(s1)) {
            return s2;
        }

        return StringUtils.format("%s %s", s1, s2);
    }

    /**
     * 用空格组合三个字符串, 第一个为空时不合并第一个, 第三个为空或者 "0" 时不合并第三个
     */
    public static String joinWithSpaces(String s1, String s2, String s3) {

        if (!TextUtils.isEmpty(s1)) {
            s2 = StringUtils.format("%s %s", s1, s2);
        }

        // Example: ("A", "B", "0") gives "A B", while ("", "B", "C") gives "B C".
        if (TextUtils.isEmpty(s3) || "0".equals(s3)) {
            return s2;
        }

        return StringUtils.format("%s %s", s2, s3);
    }

    /**
     * "x VS y", 根据game type返回正确的结果
     */
    public static String formatVersus(String type, String guestName, String hostName) {
        // Left and right are picked by two separate GameKeys checks: left is guestName only when
        // isFootballType(type) is true, right is guestName only when isBasketballType(type) is
        // true, and otherwise each takes hostName.
        String leftName = GameKeys.isFootballType(type) ? guestName : hostName;
        String rightName = GameKeys.isBasketballType(type) ? guestName : hostName;

        return StringUtils.format("%s VS %s", leftName, rightName);
    }

    /**
     * "x收米币", 整数时不显示小数部分
     */
    public static String formatIncomeCoin(double income) {

        if (income == 0) {
            return "";
        }

        // Casting to int and comparing back detects whole amounts: 5.0 gives "5收米币", 5.5 gives
        // "5.5收米币".
        int temp = (int) income;
        if (income == temp) {
            return StringUtils.format("%s收米币", temp);
        }

        return StringUtils.format("%s收米币", income);
    }

    /**
     * 根据 day0Time 与当前时间的比较结果, 显示月-日 时:分 或者只显示时间
     */
    public static String formatMatchTime(long matchTime, long day0Time) {

        // 比较结果小于0, 显示日期
        if (DateUtils.compare(day0Time, System.currentTimeMillis()) < 0) {
            return DateUtils.format(matchTime, "MM-dd  HH:mm");
        }

        // 否则显示时间
        return DateUtils.format(matchTime, "HH:mm");
    }


    public static String getMatchTypeName(String type) {
        // Codes "70", "68", "69", "71" and "73" map to their labels by string equality; any other
        // code, including null, returns "".
        if (TextUtils.equals(type, "70")) {
            return "竞足";
        } else if (TextUtils.equals(type, "68")) {
            return "让球";
        } else if (TextUtils.equals(type, "69")) {
            return "进球";
        } else if (TextUtils.equals(type, "71")) {
            return "竞篮";
        } else if (TextUtils.equals(type, "73")) {
            return "大小分";
        }
        return "";
    }

    public static String getExpertTitle(int gameType, int expertSource, int auth) {
        String title = "";
        // Only auth 0 looks at expertSource and gameType: sources 0 and 2 have fixed titles, and
        // any other source picks by whether gameType is 0. Auth values outside 0 to 5 fall through
        // and return "".
        switch (auth) {
            case 0:
                if (expertSource == 0) {
                    title = "牛人";
                } else if (2 == expertSource) {
                    title = "签约专家";

                } else {
                    if (gameType == 0) {
                        title = "红人";
                    } else {
                        title = "特邀红人";
                    }
                }
                break;
            case 1:
                title = "足球分析师";
                break;
            case 2:
                title = "篮球分析师";
                break;
            case 3:
                title = "足球记者";
                break;
            case 4:
                title = "媒体从业者";
                break;
            case 5:
                title = "外籍分析师";
                break;
        }
        return title;
    }
}
