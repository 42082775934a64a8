/*
 * Retrofit interface for football and basketball match data. Methods with a Domain-Name header
 * fetch JSON files from the static or dynamic file host named by that header. The others call
 * ".do" endpoints on the default base URL and return their results wrapped in BaseEntity.
 * Parameters are passed as query maps, so even POST calls send them in the URL query rather than
 * in a body.
 */
package com.fentaren.tips.event.api;

import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.tips.event.entity.IntelligenceData;
import com.fentaren.tips.event.entity.LeaguesName;
import com.fentaren.tips.event.entity.MatchTitleData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MatchApi {
    // 获取联赛名字
    @Headers("Domain-Name: domain-static-file")
    @GET("/config/league/leaguConfig.json")
    Observable<List<LeaguesName>> getLeagues();

    /**
     * leagueId is escaped when substituted, so a slash in it cannot add path segments.
     */
    @Headers("Domain-Name: domain-dynamic-file")
    @GET("/data/footMatch/{leagueId}/now.json")
    Observable<MatchPage> getMatchNow(@Path("leagueId") String leagueId);

    /**
     * With encoded = true, the caller's path is inserted as given and its slashes are kept, so one
     * method can reach any file on the dynamic host.
     */
    @Headers("Domain-Name: domain-dynamic-file")
    @GET("{path}")
    Observable<MatchPage> getMatchByPath(@Path(value = "path", encoded = true) String path);

    /**
     * Like the other POST calls here, this sends its parameters in the URL query.
     */
    @POST("/custom/jczqMatchlist.do")
    Observable<BaseEntity<MatchPage>> getJczqMatches(@QueryMap Map<String, String> params);

    // 获取胜负彩比赛列表
    @GET("/custom/sfcMatches.do")
    Observable<BaseEntity<MatchPage>> getSfcMatches(@QueryMap Map<String, String> params);

    @GET("/custom/getMactchScore.do")
    Observable<BaseEntity<List<MatchScore>>> getMatchScores(@QueryMap Map<String, String> params);

    // 查找联赛
    @POST("/custom/findLeagues.do")
    Observable<BaseEntity<List<LeaguesName>>> findLeagues(@QueryMap Map<String, String> params);

    //获取title 足球
    @GET("/custom/footTitle.do")
    Observable<BaseEntity<MatchTitleData>> getFootTitle(@QueryMap Map<String, String> params);

    //获取title 篮球
    @GET("/custom/basketTitle.do")
    Observable<BaseEntity<MatchTitleData>> getBasketTitle(@QueryMap Map<String, String> params);

    // 获取比赛的方案列表
    @GET("/custom/projlistbymatch.do")
    Observable<BaseEntity<RecommendList>> getProjectsByMatch(@QueryMap Map<String, String> params);

    // 获取情报
    @Headers("Domain-Name: domain-static-zlk")
    @GET("/qtjsbf/liaodaozlk/footballdata/preMatchInformation/{itemId}.json")
    Observable<IntelligenceData> getPreMatchInfo(@Path("itemId") String itemId);

    /**
     * The response nests a MatchData list inside a PageRecord, which in turn is inside BaseEntity.
     */
    @GET("/custom/footMatchEventlist.do")
    Observable<BaseEntity<PageRecord<List<MatchData>>>> getMatchEvents(@QueryMap Map<String, String> params);

    // ------------------------------------我的关注----------------------

    // 获取已关注赛事的itemid
    @GET("/custom/footMatchFollowItemid.do")
    Observable<BaseEntity<List<String>>> getFollowItemIds();

    @GET("/custom/footMatchFollow.do")
    Observable<BaseEntity<MatchPage>> getFollowMatches(@QueryMap Map<String, String> params);

    // 竞彩足球关注的比赛
    @POST("/custom/jczqMatchFollows.do")
    Observable<BaseEntity<MatchPage>> getJczqFollows(@QueryMap Map<String, String> params);

    // 关注比赛
    @POST("/custom/followMatch.do")
    Observable<BaseEntity<EventDetailFollowEntity>> followMatch(@QueryMap Map<String, String> params);

    /**
     * Basketball match lists use POST, while the football list endpoints above use GET.
     */
    @POST("/custom/basketMatches.do")
    Observable<BaseEntity<MatchPage>> getBasketMatches(@QueryMap Map<String, String> params);

    @POST("/custom/basketFollowMatches.do")
    Observable<BaseEntity<MatchPage>> getBasketFollowMatches(@QueryMap Map<String, String> params);

}
