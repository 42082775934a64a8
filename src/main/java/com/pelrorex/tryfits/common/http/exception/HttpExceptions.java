/*
 * Turns any throwable into a single HttpException type, so subscribers handle one error class.
 * Retrofit HTTP errors get their code from refreshErrorCode. Connectivity, timeout and other I/O
 * failures get fixed codes. Anything else keeps the exception's default code.
 */
package com.pelrorex.tryfits.common.http.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把请求中的各种异常统一为 HttpException：服务端错误取响应体中的 code/desc；
 * 1000 无网络，1001 超时，1002 其他网络错误
 */
public class HttpExceptions {

    public static HttpException fromThrowable(Throwable throwable) {
        if (throwable instanceof HttpException) {
            // An exception that is already converted passes through unchanged, so mapping it again
            // in a chain does not wrap it a second time.
            return (HttpException) throwable;
        }
        HttpException exception;
        if (throwable instanceof retrofit2.HttpException) {
            exception = new HttpException((retrofit2.HttpException) throwable);
            exception.refreshErrorCode();
        } else {
            exception = new HttpException(throwable);
            if (throwable instanceof NetworkException || throwable instanceof ConnectException
                    || throwable instanceof UnknownHostException) {
                exception.setCode(1000);
            } else if (throwable instanceof SocketTimeoutException) {
                exception.setCode(1001);
            } else if (throwable instanceof IOException && !(throwable instanceof ConverterIOException)) {
                exception.setCode(1002);
            }
        }
        return exception;
    }
}
