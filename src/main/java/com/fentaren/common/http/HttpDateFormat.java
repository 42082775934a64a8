package com.fentaren.common.http;

import java.util.Date;

import okhttp3.internal.http.HttpDate;

/**
 * 应答头 Date 的读取: 接受 HTTP 允许的日期格式, 统一为 RFC 1123 格式(如 "Tue, 15 Dec 2026 20:00:00 GMT")
 */
public class HttpDateFormat {

    /**
     * @return RFC 1123 格式的日期, 为空或无法解析时返回null
     */
    public static String parse(String dateHeader) {
        Date date = dateHeader == null ? null : HttpDate.parse(dateHeader);
        return date == null ? null : HttpDate.format(date);
    }
}
