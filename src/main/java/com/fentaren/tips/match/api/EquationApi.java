/*
 * Retrofit endpoints for equations: listing them, fetching a price, loading recommended and
 * historical match pages, and creating and buying an order. Each call sends its parameters as a
 * query map, POST included, and returns an RxJava Observable of a BaseEntity wrapper, so nothing
 * is sent until it is subscribed.
 */
package com.fentaren.tips.match.api;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.match.entity.EquationOrder;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EquationApi {

    @POST("/custom/getCustomAiList.do")
    Observable<BaseEntity<List<EquationInfo>>> getCustomAiList(@QueryMap Map<String, String> params);

    @POST("/custom/getCustomAiPrice.do")
    Observable<BaseEntity<EquationInfo>> getCustomAiPrice(@QueryMap Map<String, String> params);

    @GET("/custom/recommendMatchList.do")
    Observable<BaseEntity<MatchPage>> getRecommendMatchList(@QueryMap Map<String, String> params);

    @GET("/custom/recommendMatchHistoryList.do")
    Observable<BaseEntity<MatchPage>> getRecommendMatchHistoryList(@QueryMap Map<String, String> params);

    @POST("/custom/creatAiOrder.do")
    Observable<BaseEntity<EquationOrder>> createAiOrder(@QueryMap Map<String, String> params);

    /**
     * The purchase returns an untyped body.
     */
    @POST("/custom/buyAiOrder.do")
    Observable<BaseEntity<Object>> buyAiOrder(@QueryMap Map<String, String> params);
}
