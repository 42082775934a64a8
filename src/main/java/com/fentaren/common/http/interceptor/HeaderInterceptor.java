/*
 * Sets Accept to JSON and User-Agent to the system http.agent on every request, replacing any
 * values the request already had.
 */
package com.fentaren.common.http.interceptor;

import com.fentaren.common.http.HttpParams;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器: 接受 json 应答, 带上系统的 User-Agent
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (HttpParams.cachedAgent == null) {
            // Read once into the static HttpParams.cachedAgent; String.valueOf turns a missing
            // property into the text "null", so the cache is never null afterwards.
            HttpParams.cachedAgent = String.valueOf(System.getProperty("http.agent"));
        }
        Request request = chain.request().newBuilder()
                .header("Accept", "application/json")
                .header("User-Agent", HttpParams.cachedAgent)
                .build();
        return chain.proceed(request);
    }
}
