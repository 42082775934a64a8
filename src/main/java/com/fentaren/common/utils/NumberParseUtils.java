/*
 * Turns a numeric string into a whole-number string, rounding decimals up and returning "1" for
 * empty, non-numeric or unparseable input.
 */
package com.fentaren.common.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberParseUtils {
    public static String toCeilIntString(String str) {
        if (TextUtils.isEmpty(str)) return "1";

        Pattern pattern = Pattern.compile("[0-9.]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return "1";
        }
        // Example: "0.5" becomes ".5", parses as 0.5 and ceils to "1"; "0" becomes "", fails
        // parsing and returns "1".
        if (str.startsWith("0")) {
            str = str.replaceFirst("^0*", "");
        }
        Double d;
        try {
            d = Double.valueOf(str);
        } catch (NumberFormatException e) {
            return "1";
        }
        if (d < 0) d = Math.abs(d);
        if (str.contains(".")) d = Math.ceil(d);
        return String.valueOf(d.intValue());
    }
}
