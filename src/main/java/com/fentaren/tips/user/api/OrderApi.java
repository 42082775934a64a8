/*
 * Retrofit endpoints for a user's order-style lists: sports and digital guesses, expert follow-buy
 * records and AI chart subscriptions. Each takes its query values as a map and returns an
 * Observable of a BaseEntity that holds a PageRecord of typed items. The subscriptions call is a
 * POST; the others are GETs.
 */
package com.fentaren.tips.user.api;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface OrderApi {

    /**
     * 竞彩--我的竞猜
     */
    @GET("/custom/orderlist.do")
    Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchSportsOrders(@QueryMap Map<String, String> queryAction);

    /**
     * 数字彩--我的竞猜
     */
    @GET("/digital/findorderlist.do")
    Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> fetchDigitalOrders(@QueryMap Map<String, String> queryAction);

    /**
     * 竞彩--我的跟买记录
     */
    @GET("/custom/ssbOrderList.do")
    Observable<BaseEntity<PageRecord<List<ExpertInfo>>>> fetchExpertOrders(@QueryMap Map<String, String> queryAction);

    /**
     * 图表我的订阅
     */
    @POST("/custom/getAiSubscriptionList.do")
    Observable<BaseEntity<PageRecord<List<EquationInfo>>>> fetchAiSubscriptions(@QueryMap Map<String, String> queryAction);


}
