package com.pelrorex.tryfits.common.http;

import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.data.RequestDatas.RefreshTokenRequest;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.ResponseDatas.SourceResponse;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * 公共接口：token刷新、文件上传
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
}
