/*
 * Retrofit call for trend chart XML; gid "01" with path "a" requests /data/app/zst/01/a.xml as a
 * raw ResponseBody.
 */
package com.fentaren.tips.tools.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ZstApi {

    @Headers("Domain-Name: domain-static-lo")
    @GET("/data/app/zst/{gid}/{path}.xml")
    Observable<ResponseBody> getZstData(@Path("gid") String gid, @Path("path") String path);
}
