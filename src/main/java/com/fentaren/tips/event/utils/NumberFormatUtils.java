/*
 * Static helpers that turn numbers into display strings. They round BigDecimal values to a fixed
 * scale with half-up, make percentages by multiplying by 100 before rounding, group thousands with
 * two shared DecimalFormat patterns, and shorten long amount strings with 万. The percent helpers
 * all end in scaleToString and share its rounding. limitDecimalInput rewrites an EditText's text
 * so it keeps at most two decimals and no leading zero before a digit.
 */
package com.fentaren.tips.event.utils;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * 金额三位一分的样式就可以用该format来实现
     */
    private static final DecimalFormat moneyFormat = new DecimalFormat("###,###,###,##0.00");

    /**
     * Grouped whole-number pattern used by formatWan for short amounts. DecimalFormat rounds
     * half-even by default, so 12345.6 prints as 12,346.
     */
    private static final DecimalFormat wholeFormat = new DecimalFormat("###,###,###,###");

    /**
     * Not instantiable; every member is static.
     */
    private NumberFormatUtils() {

    }

    /**
     * 设置BigDecimal的小数点位数
     * @param decimal 进行小数点位数设置的BigDecimal
     * @param scale 需要设置的位数
     */
    public static String scaleToString(final BigDecimal decimal , final int scale) {
        return decimal.setScale(scale , BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 设置Double的小数点位数
     * @param doubleValue 需要设置的Double
     * @param scale 需要设置的小数点位数
     * @return string
     */
    public static String scaleDoubleToString(final double doubleValue, final int scale) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, which is stored slightly
        // below 2.675, rounds down to 2.67 at scale 2.
        final BigDecimal bigDecimal = new BigDecimal(doubleValue);
        return bigDecimal.setScale(scale , BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * Parsing through double gives the same binary-value rounding as scaleDoubleToString. A
     * non-numeric string throws NumberFormatException.
     */
    public static String scaleParsedToString(final String doubleStr, final int scale) {
        final BigDecimal bigDecimal = new BigDecimal(Double.parseDouble(doubleStr));
        return bigDecimal.setScale(scale , BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * The multiply comes before rounding, e.g. 0.12345 at scale 2 becomes 12.34500 and then 12.35.
     */
    public static String percentOfToString(final BigDecimal value , final int scale) {
        return scaleToString(value.multiply(new BigDecimal(100)) , scale);
    }

    public static String percentOfDoubleToString(double value, int scale) {
        return percentOfToString(new BigDecimal(value), scale);
    }

    /**
     * Double乘100转成百分比，保留两位小数
     * @param value 需要设置的Double
     * @return string
     */
    public static String toPercentString(double value) {
        return percentOfToString(new BigDecimal(value), 2);
    }

    public static String formatGrouped(double value) {
        return moneyFormat.format(value);
    }

    public static String formatGroupedString(String value) {
        return moneyFormat.format(Double.parseDouble(value));
    }

    /**
     * Strings shorter than seven characters are parsed and grouped. Longer ones are cut as text
     * without parsing: the last four characters become the fraction and only the first two of them
     * are kept, so "12345678" gives "1234.56万". Null, empty input or any exception from parsing
     * returns "0".
     */
    public static String formatWan(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            if (amount.length() < 7) {
                return wholeFormat.format(Double.parseDouble(amount));
            } else {
                return amount.substring(0,amount.length() - 4) + "." + amount.substring(amount.length() - 4,amount.length() - 2) + "万";
            }
        } catch (final Exception e) {
            return "0";
        }
    }

    public static String intToString(int value) {
        return Integer.valueOf(value).toString();
    }

    /**
     * Works on the current text in three passes and calls setText with the cursor at the end after
     * each rewrite. More than two digits after the first dot are cut, so "3.1415" becomes "3.14".
     * A lone "." becomes "0.". A leading 0 followed by anything but a dot collapses to "0", so
     * "05" becomes "0".
     */
    public static void limitDecimalInput(CharSequence s,EditText editText) {
        String temp = s.toString();
        int posDot = temp.indexOf(".");
        if (temp.contains(".") && temp.length()-1-posDot>2) {
            temp = temp.substring(0,posDot+3);
            editText.setText(temp);
            editText.setSelection(temp.length());
        }

        if (".".equals(temp.trim().substring(0))) {
            temp = "0"+temp;
            editText.setText(temp);
            editText.setSelection(temp.length());
        }

        if (temp.startsWith("0") && temp.trim().length()>1) {
            if (!".".equals(temp.substring(1,2))) {
                editText.setText(temp.substring(0,1));
                editText.setSelection(1);
                return;
            }
        }
    }


}
