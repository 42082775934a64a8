/*
 * Rebuilds an outgoing OkHttp request so it carries four headers: the token held by TokenManager,
 * the value from DensityUtils.getChannel, the current time formatted with TimeUtils.TIME_FORMAT,
 * and the app version code. buildRequest takes an interceptor chain and is meant to be called from
 * inside an interceptor. It reads the application context and token store on every call, so the
 * headers reflect those values at the moment the request passes through.
 */
package com.pelrorex.tryfits.common.http;

import android.content.Context;
import android.text.TextUtils;

import com.pelrorex.tryfits.common.application.RegisteredApplication;
import com.pelrorex.tryfits.common.utils.DensityUtils;
import com.pelrorex.tryfits.common.utils.TimeUtils;
import com.pelrorex.tryfits.common.utils.TokenManager;

import okhttp3.Interceptor;
import okhttp3.Request;

public class HeaderUtils {

    private static final String HEADER_TOKEN = "X-Token";

    private static final String HEADER_TIME = "X-Time";

    private static final String HEADER_CHANNEL = "X-Channel";

    private static final String HEADER_VERSION = "X-Version";


    public static Request buildRequest(Interceptor.Chain chain) {
        Request.Builder builder = chain.request().newBuilder();
        Context context = RegisteredApplication.getInstance().getContext();
        String token = TokenManager.getInstance(context).getToken();
        String channel = DensityUtils.getChannel(context, false);

        String timestamp = TimeUtils.format(System.currentTimeMillis(), TimeUtils.TIME_FORMAT);
        int version = DensityUtils.getVersionCode(context);

        // Any values of these four headers already on the request are dropped, so only the values
        // computed here are sent.
        builder.removeHeader(HEADER_TOKEN);
        builder.removeHeader(HEADER_TIME);
        builder.removeHeader(HEADER_CHANNEL);
        builder.removeHeader(HEADER_VERSION);

        builder.header(HEADER_TOKEN, emptyIfNull(token));
        builder.header(HEADER_CHANNEL, emptyIfNull(channel));
        builder.header(HEADER_TIME, emptyIfNull(timestamp));
        // The int version is turned into a string first, so this value is never empty; for example
        // a version code of 0 is sent as "0".
        builder.header(HEADER_VERSION, emptyIfNull(version + ""));

        return builder.build();
    }

    /**
     * Maps both null and "" to "", so header() always gets a string; OkHttp's header() rejects a
     * null value.
     */
    private static String emptyIfNull(String value) {
        if (TextUtils.isEmpty(value)) return "";
        return value;
    }
}
