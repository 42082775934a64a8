/*
 * Declares the shared Retrofit endpoints. A method returns a Flowable when it needs a parsed
 * response body, and a Completable when only success or failure matters. Paths come from ApiUrls
 * constants or from literal paths, with each {id} segment filled from the matching @Path argument.
 */
package com.pelrorex.tryfits.common.http;

import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.data.RequestDatas.PutDevicesRequest;
import com.pelrorex.tryfits.common.data.RequestDatas.RefreshTokenRequest;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.ResponseDatas.AppConfigModel;
import com.pelrorex.tryfits.common.data.ResponseDatas.SourceResponse;
import com.pelrorex.tryfits.common.data.ResponseDatas.UpdateInfoResponse;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * 公共接口：token刷新、文件上传、配置、版本、设备与统计上报
 */
public interface ApiService {

    /**
     * 用refreshToken换新的token
     */
    @PUT(ApiUrls.TOKENS)
    Flowable<AccessTokenResponse> refreshToken(@Body RefreshTokenRequest request);

    /**
     * 上传文件(multipart: type, file)
     */
    @POST("/resources")
    Flowable<SourceResponse> uploadFile(@Body RequestBody body);

    /**
     * Emits the app configuration once, parsed into AppConfigModel.
     */
    @GET(ApiUrls.CONFIG)
    Flowable<AppConfigModel> getAppConfig();

    @GET(ApiUrls.VERSION)
    Flowable<UpdateInfoResponse> getUpdateInfo();

    /**
     * 更新通知已读
     */
    @PUT("/notifications/{id}")
    Completable postUpdateNotice(@Path("id") String noticeId);

    /**
     * Sends the request object as the body; the caller sees only completion or an error.
     */
    @PUT(ApiUrls.DEVICES)
    Completable putDevices(@Body PutDevicesRequest request);

    /**
     * Posts the map as the request body and reads no response content.
     */
    @POST(ApiUrls.EVENTS)
    Completable postEventId(@Body Map<String, String> eventId);

    /**
     * Posts with no body; the id is put into the path.
     */
    @POST("/ad/{id}")
    Completable postAdId(@Path("id") String adId);
}
