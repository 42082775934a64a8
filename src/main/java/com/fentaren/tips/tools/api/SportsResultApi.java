/*
 * Retrofit endpoints for result data on two static hosts, named in each request's Domain-Name
 * header. Award lists, guoguan data and sports results come back as a raw ResponseBody for the
 * caller to parse. The three finish-round feeds are decoded into BaseEntity<MatchListData>.
 */
package com.fentaren.tips.tools.api;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.tools.entity.MatchListData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface SportsResultApi {

    @GET("/data/app/sports_results2.json")
    @Headers("Domain-Name: domain-static-lo")
    Observable<ResponseBody> getSportsResults();

    /**
     * Both values fill the file name; gid "01" with page 2 requests award_list_01_2.xml.
     */
    @GET("/data/app/awardlist/award_list_{gid}_{pageNum}.xml")
    @Headers("Domain-Name: domain-static-lo")
    Observable<ResponseBody> getAwardList(@Path("gid") String gid, @Path("pageNum") int pageNum);

    /**
     * The pid value fills both {pid} slots, so pid "123" ends the path in /123/123.xml.
     */
    @GET("/data/guoguan/{gid}/{pid}/{pid}.xml")
    @Headers("Domain-Name: domain-static-lo")
    Observable<ResponseBody> getGuoguanData(@Path("gid") String gid, @Path("pid") String pid);

    @GET("/data/app/awardlist/award_list_last3_84.xml")
    @Headers("Domain-Name: domain-static-lo")
    Observable<ResponseBody> getAwardListLast3();

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/qtjsbf/jc/openrounddata/finish_new.json")
    Observable<BaseEntity<MatchListData>> getFinishRoundsJc();

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/score/newdata/finish_new.json")
    Observable<BaseEntity<MatchListData>> getFinishRoundsLq();

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/qtjsbf/bd/openrounddata/finish_new.json")
    Observable<BaseEntity<MatchListData>> getFinishRoundsBd();
}
