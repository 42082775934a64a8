package com.lormevio.sports.fitness.api;

import com.lormevio.sports.fitness.data.request.SNSRegisterRequest;
import com.lormevio.sports.fitness.data.request.UserLoginRequest;
import com.lormevio.sports.fitness.data.request.UserRegisterRequest;
import com.lormevio.sports.fitness.data.request.UserUpdateRequest;
import com.lormevio.sports.fitness.data.request.UserUpdateRequestV2;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.pelrorex.tryfits.common.api.ApiUrls;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;

import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * 社区接口，路径见 ApiUrls
 */
public interface FitnessApi {

    /**
     * 手机号密码登录
     */
    @POST(ApiUrls.TOKENS)
    Flowable<AccessTokenResponse> login(@Body UserLoginRequest request);

    /**
     * 网页用的token
     */
    @POST(ApiUrls.WEB_TOKENS)
    Flowable<AccessTokenResponse> getWebToken();

    /**
     * 第三方登录，首次登录即注册
     */
    @POST(ApiUrls.SNS)
    Flowable<AccessTokenResponse> snsRegister(@Body SNSRegisterRequest request);

    /**
     * 手机号注册
     */
    @POST(ApiUrls.USERS)
    Flowable<AccessTokenResponse> register(@Body UserRegisterRequest request);

    /**
     * 修改昵称、头像，或凭短信验证码重设密码
     */
    @PUT(ApiUrls.USERS)
    Completable updateUser(@Body UserUpdateRequest request);

    /**
     * 修改性别等个人资料
     */
    @PUT(ApiUrls.PROFILES_V2)
    Completable updateProfile(@Body UserUpdateRequestV2 request);

    /**
     * 发送短信验证码：{phone, action(0 注册, 1 重设密码), captchaId, captcha}
     */
    @POST(ApiUrls.CODE)
    Completable sendCode(@Body Map<String, Object> body);

    /**
     * 图形验证码
     */
    @GET(ApiUrls.CODE_IMAGE)
    Flowable<ImgCodeModel> getImgCode();
}
