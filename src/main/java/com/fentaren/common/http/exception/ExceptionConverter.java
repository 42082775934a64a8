/*
 * Maps any Throwable from a request to one HttpException with a user-facing message, testing types
 * in a fixed order and keeping the original as the cause.
 */
package com.fentaren.common.http.exception;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

/**
 * 将请求过程中的各种异常转换为 {@link HttpException}
 */
public class ExceptionConverter {

    public static HttpException convert(Throwable e) {
        // Already converted exceptions pass through unchanged, so converting twice gives the same
        // object.
        if (e instanceof HttpException) {
            return (HttpException) e;
        }
        if (e instanceof retrofit2.HttpException) {
            retrofit2.HttpException exception = (retrofit2.HttpException) e;
            // The HTTP status becomes the code, e.g. 404 gives code 404 and "服务器异常(404)"; statuses
            // stay below the 1000-based local codes.
            return new HttpException(exception.code(), "服务器异常(" + exception.code() + ")", e);
        }
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            return new HttpException(HttpException.PARSE_ERROR, "数据解析错误", e);
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new HttpException(HttpException.NETWORK_ERROR, "网络连接失败", e);
        }
        // SocketTimeoutException is an InterruptedIOException, so timeouts land here as
        // NETWORK_POOR.
        if (e instanceof InterruptedIOException) {
            return new HttpException(HttpException.NETWORK_POOR, "网络不给力", e);
        }
        return new HttpException(HttpException.UNKNOWN, "未知错误", e);
    }
}
