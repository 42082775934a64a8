/*
 * Retrofit declarations for this module's backend calls. Each method maps a relative path to an
 * RxJava Observable of a BaseEntity wrapper, and every parameter goes in the query string from the
 * options map. Plan lists arrive as PageRecord pages.
 */
package com.fentaren.tips.digital.api;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.digital.entity.DigitalRecommendDetail;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * API接口
 */
public interface DigitalApi {

    @GET(value = "/digital/digitalProjList.do")
    Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> getProjList(@QueryMap Map<String, String> options);

    @GET(value = "/digital/digitalExpertInfo.do")
    Observable<BaseEntity<DigitalExpertInfo>> getExpertInfo(@QueryMap Map<String, String> options);

    /**
     * Same paged response shape as getProjList.
     */
    @GET(value = "/digital/digitalExpertProj.do")
    Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> getExpertProjList(@QueryMap Map<String, String> options);

    @GET(value = "/digital/expertProjInfo.do")
    Observable<BaseEntity<DigitalRecommendDetail>> getExpertProjInfo(@QueryMap Map<String, String> options);

    /**
     * Both POST calls still send their options as query parameters, not a body, and only the
     * wrapper's status matters since the payload type is Object.
     */
    @POST(value = "/digital/digitalProjOrder.do")
    Observable<BaseEntity<Object>> orderProj(@QueryMap Map<String, String> options);

    @POST(value = "/digital/buyDigitalProj.do")
    Observable<BaseEntity<Object>> buyProj(@QueryMap Map<String, String> options);

    /**
     * Returns a plain list of experts, not a paged record.
     */
    @GET(value = "/digital/expertsRankings.do")
    Observable<com.fentaren.common.http.BaseEntity<List<DigitalExpertInfo>>> getExpertsRankings(@QueryMap Map<String, String> options);
}
