/*
 * Retrofit endpoints for the equation tool. Two GET calls return an EquationMatchEntity wrapped in
 * BaseEntity, and one POST records a chosen match; every call takes its parameters as a query map.
 */
package com.fentaren.tips.event.api;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.event.entity.EquationMatchEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EquationApi {

    @GET("/custom/equationTool.do")
    Observable<BaseEntity<EquationMatchEntity>> getEquationTool(@QueryMap Map<String, String> params);

    @GET("/custom/equationModel.do")
    Observable<BaseEntity<EquationMatchEntity>> getEquationModel(@QueryMap Map<String, String> params);

    // 方程对阵选用记录
    @POST("/custom/recordMatchByModel.do")
    Observable<BaseEntity<Object>> recordEquationMatch(@QueryMap Map<String, String> params);
}
