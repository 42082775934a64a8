/*
 * An OkHttp interceptor that, while enabled, logs the method, URL, status code and elapsed
 * milliseconds once each response returns.
 */
package com.pelrorex.tryfits.common.http.interceptor;

import com.pelrorex.tryfits.common.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志：方法、地址、状态码与耗时
 */
public class LoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    /**
     * Volatile, so a change made from any thread is seen by network threads on the next request.
     */
    private volatile boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        // The timing covers the rest of the chain, meaning later interceptors plus the network
        // call. If proceed throws, nothing is logged.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        LogUtils.debug(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
