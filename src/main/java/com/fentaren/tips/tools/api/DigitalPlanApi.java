/*
 * Retrofit interface for one GET on digitalHitProj.do that sends the given map as query parameters
 * and emits a page record of DigitalExpertPlan lists wrapped in BaseEntity.
 */
package com.fentaren.tips.tools.api;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DigitalPlanApi {

    @GET("/digital/digitalHitProj.do")
    Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> queryDigitalPlans(@QueryMap Map<String, String> params);

}
