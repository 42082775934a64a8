/*
 * Logs each request's method, URL, status code and elapsed milliseconds at debug level, or the I/O
 * failure at error level, then returns the response or rethrows unchanged.
 */
package com.fentaren.common.http.interceptor;

import com.fentaren.common.http.HttpParams;
import com.fentaren.common.log.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志拦截器: 记录请求地址、应答状态和耗时
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Wall-clock time that includes later interceptors and the network, e.g. "GET <url> -> 200
        // (153ms)".
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            LogUtils.debug(HttpParams.TAG, request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.currentTimeMillis() - start) + "ms)");
            return response;
        } catch (IOException e) {
            LogUtils.error(HttpParams.TAG, request.method() + " " + request.url() + " failed: " + e);
            throw e;
        }
    }
}
