/*
 * Rewrites each request URL so it carries the user parameters from HttpParams.getUserParams in
 * place of any accessToken or appid it had.
 */
package com.fentaren.common.http.interceptor;

import com.fentaren.common.http.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 用户信息拦截器: 每个请求带上当前登录用户的 accessToken 和 appid, 未登录时不带
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // All accessToken and appid values, duplicates included, are removed first, so a stale
        // token never goes out beside the current one; with empty user params the request leaves
        // without both.
        HttpUrl.Builder url = chain.request().url().newBuilder()
                .removeAllQueryParameters("accessToken")
                .removeAllQueryParameters("appid");
        for (Map.Entry<String, String> entry : HttpParams.getUserParams().entrySet()) {
            // Every entry is appended; a key other than these two is not removed first, so if the
            // URL already has it, it appears twice.
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(chain.request().newBuilder().url(url.build()).build());
    }
}
