/*
 * Retrofit service for the startup calls: startup info, audit state, startup config, ad
 * configuration and push configuration, each wrapped in BaseEntity and returned as an Observable.
 */
package com.fentaren.tips.android.api;

import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.android.entity.AuditState;
import com.fentaren.tips.android.entity.StartUpInfo;
import com.fentaren.tips.android.entity.StartupConfig;
import com.fentaren.tips.push.entity.UMengPushConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface StartupService {
    /**
     * 获取启动信息
     */
    @GET("/custom/startup.do")
    Observable<BaseEntity<StartUpInfo>> getStartUpInfo();

    /**
     * No leading slash, so Retrofit resolves this path relative to the base URL's path, while the
     * others resolve from its host root.
     */
    @GET("custom/app/checkAdAppAduitState.do")
    Observable<BaseEntity<AuditState>> getAuditState();

    @GET("/custom/startupConfig.do")
    Observable<BaseEntity<StartupConfig>> getStartupConfig();

    /**
     * 获取广告配置信息
     */
    @GET("/public/getAdInfo.do")
    Observable<BaseEntity<UnionConfig>> getAdInfo();

    /**
     * 获取友盟推送配置
     */
    @GET("/custom/app/getUmengPushConfig.do")
    Observable<BaseEntity<UMengPushConfig>> getUmengPushConfig();
}
