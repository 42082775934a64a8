/*
 * Turns a match date string into a display line: the date converted by DateUtils, three spaces,
 * then a day label.
 */
package com.fentaren.tips.match.utils;

import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.StringUtils;

/**
 * 格式化时间相关数据
 */

public class MatchDateFormatter {
    public static String formatMatchDate(String _date){
        String datetime = DateUtils.convertDate(_date, "yyyy-MM-dd", "yyyyMMdd");
        // The day label is computed from the converted value, not from the raw input.
        return StringUtils.format("%s   %s", new Object[]{datetime, DateUtils.getDayLabel(datetime)});
    }
}
