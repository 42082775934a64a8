/*
 * Turns the integer part of a number string into a path: leading digits grouped in twos, each
 * followed by File.separator, then the whole integer string.
 */
package com.fentaren.tips.event.utils;

import android.text.TextUtils;

import java.io.File;

public class DigitSplitter {

    /**
     * 取整数部分，按前导分组加上 File.separator 作为路径前缀，再拼接完整的值
     */
    public static String splitWithSeparator(String data) {
        StringBuffer result = new StringBuffer();
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        if (data.contains("."))
            data = data.substring(0, data.indexOf("."));

        if (data.length() <= 3) {
            return "";
        }
        String temp = data;
        int firstLength = 2;
        int index = 0;
        // Groups cover every digit except the last three, and the first group takes one digit when
        // that count is odd: "123456" gives 1/ then 23/, so "1/23/123456"; "12345" gives
        // "12/12345".
        int count = (temp.length() - 3 + 1) / 2;
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                firstLength = 2 - (temp.length() - 3) % 2;
            } else {
                firstLength = 2;
            }
            String item = temp.substring(index, index + firstLength);
            result.append(item);
            result.append(File.separator);
            index += firstLength;
        }
        result.append(temp);
        return result.toString();
    }
}
