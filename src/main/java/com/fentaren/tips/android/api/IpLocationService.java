/*
 * Retrofit service whose single GET uses an absolute URL, overriding the base URL, and returns the
 * raw response body.
 */
package com.fentaren.tips.android.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

/**
 * des: IP地址获取service
 */
public interface IpLocationService {

    @GET("http://pv.sohu.com/cityjson?ie=utf-8&qq-pf-to=pcqq.c2c")
    Observable<ResponseBody> getIpLocation();
}
