/*
 * Retrofit interface for odds, score and detail files. Every method except getMatchHistoryDetail
 * carries a Domain-Name header with the value "domain-static-zlk". Path-templated calls fill fixed
 * file layouts, such as per-match odds XML, while the "{path}" methods take a whole encoded path
 * and return the raw body for the caller to parse. Methods typed Response<ResponseBody> emit the
 * response for any status with its code and headers, while those typed ResponseBody emit only the
 * body and signal an error on a non-2xx status.
 */
package com.fentaren.tips.event.api;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.event.entity.BifaData;
import com.fentaren.tips.event.entity.MatchHistoryDetialData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OddsApi {

    /**
     * Only itemid is marked encoded, so its value may carry slashes that form extra path segments,
     * while op and oddsid are escaped.
     */
    @Headers("Domain-Name: domain-static-zlk")
    @GET("/qtjsbf/asia/oddsdetail/{op}/{itemid}/{oddsid}.xml")
    Observable<Response<ResponseBody>> getAsiaOddsDetail(@Path("op") String op,
                                                   @Path(value = "itemid", encoded = true) String itemid, @Path("oddsid") String oddsid);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/data/qtjsbf/{jc}/odds/bf/{itemid}.json")
    Observable<BifaData> getBifaOdds(@Path("jc") String jc, @Path(value = "itemid", encoded = true) String itemId);

    /**
     * Two values share one path segment. For example, itemId "123" and companyId "4" give
     * ".../123_4.xml".
     */
    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/detail/{ou}/{itemId}_{companyId}.xml")
    Observable<Response<ResponseBody>> getBasketOddsDetail(@Path("ou") String ou,
                                                   @Path("itemId") String itemId, @Path("companyId") String companyId);

    /**
     * fetchOddsFile through fetchDetailFile, and fetchFile, have identical declarations and differ
     * only in name, so the caller's path alone decides which file is fetched.
     */
    @Headers("Domain-Name: domain-static-zlk")
    @GET("{path}")
    Observable<ResponseBody> fetchOddsFile(@Path(value = "path", encoded = true) String path);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("{path}")
    Observable<ResponseBody> fetchDataFile(@Path(value = "path", encoded = true) String path);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("{path}")
    Observable<ResponseBody> fetchScoreFile(@Path(value = "path", encoded = true) String path);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("{path}")
    Observable<ResponseBody> fetchMatchFile(@Path(value = "path", encoded = true) String path);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("{path}")
    Observable<ResponseBody> fetchDetailFile(@Path(value = "path", encoded = true) String path);

    /**
     * Unlike the fetch methods around it, this one keeps the Response wrapper, so the caller can
     * check the status before reading the XML body.
     */
    @Headers("Domain-Name: domain-static-zlk")
    @GET("{path}")
    Observable<Response<ResponseBody>> fetchXmlFile(@Path(value = "path", encoded = true) String path);

    // 获取历史详情
    @GET("/custom/detail.do")
    Observable<BaseEntity<MatchHistoryDetialData>> getMatchHistoryDetail(@Query("matchId") String matchId);

    // 比分
    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/score/count/{gid}.xml")
    Observable<ResponseBody> getScoreCount(@Path("gid") String gid);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/score/pk/{gid}.xml")
    Observable<ResponseBody> getScorePk(@Path("gid") String gid);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/zj/{gid}.xml")
    Observable<ResponseBody> getZjData(@Path("gid") String gid);

    /**
     * The ou, dx and ya files share the "/lqzlk/data/mobile/{type}/{gid}.xml" layout and differ
     * only in the folder name.
     */
    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/ou/{gid}.xml")
    Observable<Response<ResponseBody>> getOuData(@Path("gid") String gid);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/dx/{gid}.xml")
    Observable<Response<ResponseBody>> getDxData(@Path("gid") String gid);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("/lqzlk/data/mobile/ya/{gid}.xml")
    Observable<Response<ResponseBody>> getYaData(@Path("gid") String gid);

    @Headers("Domain-Name: domain-static-zlk")
    @GET("{path}")
    Observable<ResponseBody> fetchFile(@Path(value = "path", encoded = true) String path);
}
