/*
 * OkHttp interceptor that passes each request down the chain unchanged and returns the response it
 * gets back.
 */
package com.pelrorex.tryfits.common.http.interceptor;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class PassThroughInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
