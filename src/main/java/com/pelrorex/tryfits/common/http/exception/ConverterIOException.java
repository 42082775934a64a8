/*
 * Wraps an IOException raised while converting a response, and can keep the raw ResponseBody for
 * the caller to inspect. getResponseBody returns null when the one-argument constructor was used.
 */
package com.pelrorex.tryfits.common.http.exception;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * 数据转换失败，带上原始响应体
 */
public class ConverterIOException extends IOException {

    private ResponseBody responseBody;

    public ConverterIOException(IOException cause) {
        super(cause);
    }

    public ConverterIOException(IOException cause, ResponseBody responseBody) {
        super(cause);
        this.responseBody = responseBody;
    }

    public ResponseBody getResponseBody() {
        return responseBody;
    }
}
