package com.fentaren.common.api;

import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 用户信息
 */
public interface UserInfoApi {

    /**
     * 获取当前登录用户的信息(昵称、头像、余额等)
     */
    @GET("/custom/getUserInfo.do")
    Observable<BaseEntity<UserInfo>> fetchUserInfo();
}
