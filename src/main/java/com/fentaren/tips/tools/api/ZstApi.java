package com.fentaren.tips.tools.api;

import io.reactivex.z;

import okhttp3.ae;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface ZstApi {

    /**
     * With gid "01" and path "x", this requests /data/app/zst/01/x.xml.
     */
    @Headers("Domain-Name: domain-static-lo")
    @GET("/data/app/zst/{gid}/{path}.xml")
    z<ae> getZstData(@Path("gid") String gid, @Path("path") String path);
}
