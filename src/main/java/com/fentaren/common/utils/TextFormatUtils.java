/*
 * Builds display strings for play labels, hit counts, rice-coin amounts, percentages and relative
 * times. Each builder returns an empty string when its input is below its threshold, and
 * buildPlayLabel returns empty when either of its parts is empty.
 */
package com.fentaren.common.utils;

import android.text.TextUtils;

import com.fentaren.common.config.DigitalPlayType;

import java.math.BigDecimal;

public class TextFormatUtils {
    public static String buildPlayLabel(String typeCode, int hit, int size) {
        String playName = parsePlayType(typeCode).getTag();
        if (TextUtils.isEmpty(playName)) {
            return "";
        }
        String hitDesc = formatHitCount(hit, size);
        if (TextUtils.isEmpty(hitDesc)) {
            return "";
        }
        return StringUtils.format("%s %s", playName, hitDesc);
    }

    public static String formatHitCount(int hit, int size) {
        if (hit > 0) {
            // hit 3 and size 5 give "3中5".
            return StringUtils.format("%s中%s", hit, size);
        }
        return "";
    }

    public static DigitalPlayType parsePlayType(String typeCode) {
        return DigitalPlayType.getDigitalPlayType(typeCode);
    }

    public static String formatRiceCoin(double riceCoin) {
        if (riceCoin <= 0f) {
            return "";
        }
        // The cast truncates, so whole values print without a decimal: 12.0 gives "12收米币" while
        // 12.5 gives "12.5收米币".
        int i = (int) riceCoin;
        if (riceCoin == i) {
            return StringUtils.format("%s收米币", i);
        } else {
            return StringUtils.format("%s收米币", riceCoin);
        }
    }

    public static String formatFriendlyTime(long time) {
        return DateUtils.formatFriendlyTime(time);
    }

    public static String toPercentText(double percent) {
        // Values below 0.6 show nothing.
        if (percent < 0.6) {
            return "";
        }
        // BigDecimal avoids double rounding error in the multiply, and intValue truncates: 0.756
        // becomes 75.6, then "75".
        return String.valueOf(BigDecimal.valueOf(percent).multiply(BigDecimal.valueOf(100)).intValue());
    }
}
