package com.fentaren.tips.match.api;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.match.entity.EquationOrder;

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EquationApi {

    @POST("/custom/getCustomAiList.do")
    z<BaseEntity<List<EquationInfo>>> getCustomAiList(@QueryMap Map<String, String> params);

    @POST("/custom/getCustomAiPrice.do")
    z<BaseEntity<EquationInfo>> getCustomAiPrice(@QueryMap Map<String, String> params);

    @GET("/custom/recommendMatchList.do")
    z<BaseEntity<MatchPage>> getRecommendMatchList(@QueryMap Map<String, String> params);

    @GET("/custom/recommendMatchHistoryList.do")
    z<BaseEntity<MatchPage>> getRecommendMatchHistoryList(@QueryMap Map<String, String> params);

    @POST("/custom/creatAiOrder.do")
    z<BaseEntity<EquationOrder>> createAiOrder(@QueryMap Map<String, String> params);

    @POST("/custom/buyAiOrder.do")
    z<BaseEntity<Object>> buyAiOrder(@QueryMap Map<String, String> params);
}
