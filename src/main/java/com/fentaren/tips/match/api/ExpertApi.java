/*
 * Retrofit endpoints for expert data: match masters, plan lists, expert profile and grade chart,
 * subscriptions, and plan viewing and purchase. Parameters go out as a query map for GET and POST
 * alike. Each call returns an RxJava Observable of a BaseEntity, and a request starts only when it
 * is subscribed.
 */
package com.fentaren.tips.match.api;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.match.entity.ExpertInfo;
import com.fentaren.tips.match.entity.ExpertTrendChart;
import com.fentaren.tips.match.entity.MatchMasterResult;
import com.fentaren.tips.match.entity.RecommendDetail;
import com.fentaren.tips.match.entity.SubscribeInfo;
import com.fentaren.tips.match.entity.SubscribeOrder;
import com.fentaren.tips.match.entity.SubscribeResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ExpertApi {

    @GET("/custom/compMaster.do")
    Observable<BaseEntity<List<MatchMasterResult>>> getCompMaster(@QueryMap Map<String, String> params);

    /**
     * This call, the next one and getExpertProj share one paged result type: a PageRecord around a
     * list of SportsExpertPlan.
     */
    @GET("/custom/projlist.do")
    Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> getProjList(@QueryMap Map<String, String> params);

    @GET("/custom/projTypeList.do")
    Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> getProjTypeList(@QueryMap Map<String, String> params);

    @GET("/custom/expertInfoNew.do")
    Observable<BaseEntity<ExpertInfo>> getExpertInfo(@QueryMap Map<String, String> params);

    @GET("/custom/expertGradeChart.do")
    Observable<BaseEntity<List<ExpertTrendChart>>> getExpertGradeChart(@QueryMap Map<String, String> params);

    @GET("/custom/expertProj.do")
    Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> getExpertProj(@QueryMap Map<String, String> params);

    @GET("/custom/getSubscriptionInfo.do")
    Observable<BaseEntity<SubscribeInfo>> getSubscriptionInfo(@QueryMap Map<String, String> params);

    /**
     * Subscription has separate create and buy endpoints, returning SubscribeOrder and
     * SubscribeResult.
     */
    @POST("/custom/createCustomSsbOrder.do")
    Observable<BaseEntity<SubscribeOrder>> createSubscribeOrder(@QueryMap Map<String, String> params);

    @POST("/custom/buySsbOrder.do")
    Observable<BaseEntity<SubscribeResult>> buySubscribeOrder(@QueryMap Map<String, String> params);

    @POST("/custom/projinfolook.do")
    Observable<BaseEntity<RecommendDetail>> getProjInfoLook(@QueryMap Map<String, String> params);

    /**
     * The first purchase step returns a plain String body, and projBuy returns an untyped body.
     */
    @POST("/custom/projbuystepone.do")
    Observable<BaseEntity<String>> projBuyStepOne(@QueryMap Map<String, String> params);

    @POST("/custom/projbuy.do")
    Observable<BaseEntity<Object>> projBuy(@QueryMap Map<String, String> params);
}
