/*
 * Retrofit endpoints for push settings: a GET fetches the followed-expert push list and a POST
 * changes a push type. Both send the map entries as URL query parameters, not a request body, and
 * return RxJava Observables of wrapped results.
 */
package com.fentaren.tips.push.api;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.push.entity.ExpertPushSettingEntity;
import com.fentaren.tips.push.entity.PushSettingChangeResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PushApi {
    /**
     * 获取推单设置信息
     */
    @GET("/custom/customPushFollowList.do")
    Observable<BaseEntity<ExpertPushSettingEntity>> getPushFollowList(@QueryMap Map<String, String> paramsMap);

    /**
     * 修改推单设置
     */
    @POST("/custom/modifyPushType.do")
    Observable<BaseEntity<PushSettingChangeResult>> modifyPushType(@QueryMap Map<String, String> paramsMap);


}
