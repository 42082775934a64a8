/*
 * Retrofit endpoints for followed experts and their projects, in two parallel sets: sports under
 * /custom and digital under /digital. Each set has a recommended-experts list, a followed-experts
 * list, a followed-projects list and a batch follow call. Results arrive as RxJava Observables
 * wrapping a BaseEntity. The list calls take their query values as a map. The batch follow calls
 * send the id array as the userids query parameter, which Retrofit repeats once per element.
 */
package com.fentaren.tips.user.api;

import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.user.entity.DigitalFollowedExpert;
import com.fentaren.tips.user.entity.DigitalRecommendList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface FollowApi {

    /**
     * 竞彩--我的关注--推荐
     */
    @GET("/custom/recommendexpert.do")
    Observable<BaseEntity<PageRecord<List<ExpertInfo>>>> fetchRecommendedExperts();

    /**
     * 竞彩--我的关注
     */
    @GET("/custom/followexpertlist.do")
    Observable<BaseEntity<CommonSportsExpertList>> fetchFollowedSportsExperts(@QueryMap Map<String, String> queryAction);

    /**
     * 竞彩--批量关注专家
     */
    @POST("/custom/followExpertBatch.do")
    Observable<BaseEntity<String>> followSportsExperts(@Query("userids") String[] userIds);

    /**
     * 数字彩--我的关注--推荐
     */
    @GET("/digital/findrecommendexpert.do")
    Observable<BaseEntity<PageRecord<List<ExpertInfo>>>> fetchRecommendedDigitalExperts();

    /**
     * 竞彩--我的关注
     */
    @GET("/custom/followexpertproj.do")
    Observable<BaseEntity<RecommendList>> fetchFollowedProjects(@QueryMap Map<String, String> queryAction);

    /**
     * 数字彩--批量关注专家
     */
    @POST("/digital/followExpertBatch.do")
    Observable<BaseEntity<String>> followDigitalExperts(@Query("userids") String[] userIds);

    /**
     * 数字彩--我的关注
     */
    @GET("/digital/followexpertlist.do")
    Observable<BaseEntity<DigitalFollowedExpert>> fetchFollowedDigitalExperts(@QueryMap Map<String, String> queryAction);

    /**
     * 数字彩--我的关注
     */
    @GET("/digital/followexpertprojList.do")
    Observable<BaseEntity<DigitalRecommendList>> fetchDigitalProjects(@QueryMap Map<String, String> queryAction);

}
