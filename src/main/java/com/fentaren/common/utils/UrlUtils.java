/*
 * Adds a missing scheme, percent-encodes addresses and joins relative paths onto a base URL.
 */
package com.fentaren.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 链接的补全与编码
 */
public class UrlUtils {

    private UrlUtils() {
        throw new UnsupportedOperationException("Instantiation operation is not supported.");
    }

    public static boolean isEmpty(String url) {
        // A bare scheme with nothing after it counts as empty.
        return TextUtils.isEmpty(url) || "http://".equals(url) || "https://".equals(url);
    }

    /**
     * 没有协议的地址补上 http://
     */
    public static String normalize(String url) {
        return url.contains("://") ? url : "http://" + url;
    }

    /**
     * 编码地址里的中文和空格, 保留URL本身的分隔符
     */
    public static String encodeUrl(String url) {
        // The allowed set keeps URL separators and existing % escapes, so only characters such as
        // Chinese text and spaces become UTF-8 %XX sequences.
        return TextUtils.isEmpty(url) ? url : Uri.encode(url, ":/?&=#%@+,;~*'()!$[]");
    }

    /**
     * 相对路径拼接到 baseUrl 上, 完整地址不变
     *
     * @param encode 是否再编码
     */
    public static String completeUrl(String url, String baseUrl, boolean encode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String full = url;
        if (!url.startsWith("http://") && !url.startsWith("https://") && !TextUtils.isEmpty(baseUrl)) {
            // Joins with exactly one slash: a/ with /b, a/ with b, a with /b and a with b all give
            // a/b.
            full = baseUrl.endsWith("/") || url.startsWith("/")
                    ? (baseUrl.endsWith("/") && url.startsWith("/") ? baseUrl + url.substring(1) : baseUrl + url)
                    : baseUrl + "/" + url;
        }
        return encode ? encodeUrl(full) : full;
    }
}
