package com.fentaren.common.api;

import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.http.BaseEntity;

import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 关注专家、关注赛事
 */
public interface FollowApi {

    /**
     * 关注或取消关注竞技彩专家: userid, follow(1关注、0取消关注)
     */
    @POST("/custom/followExpert.do")
    Observable<BaseEntity<String>> followUser(@QueryMap Map<String, String> params);

    /**
     * 关注或取消关注数字彩专家: userid, follow(1关注、0取消关注)
     */
    @POST("/digital/followExpert.do")
    Observable<BaseEntity<String>> followDigital(@QueryMap Map<String, String> params);

    /**
     * 关注或取消关注赛事: type, itemid, gameid, lid, ln
     */
    @POST("/custom/followMatch.do")
    Observable<BaseEntity<EventDetailFollowEntity>> submitItem(@QueryMap Map<String, String> params);
}
