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

import io.reactivex.z;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Paths starting with "/" resolve from the host root, dropping any path in the base URL.
 */
public interface MatchApi {
    // 获取联赛名字
    @Headers("Domain-Name: domain-static-file")
    @GET("/config/league/leaguConfig.json")
    z<List<LeaguesName>> getLeagues();

    /**
     * leagueId fills one path segment, e.g. "36" gives /data/footMatch/36/now.json.
     */
    @Headers("Domain-Name: domain-dynamic-file")
    @GET("/data/footMatch/{leagueId}/now.json")
    z<MatchPage> getMatchNow(@Path("leagueId") String leagueId);

    /**
     * A value starting with "/" resolves from the host root; otherwise it is relative to the base
     * URL. A "?" in it is percent-encoded, so it cannot carry a query string.
     */
    @Headers("Domain-Name: domain-dynamic-file")
    @GET("{path}")
    z<MatchPage> getMatchByPath(@Path(value = "path", encoded = true) String path);

    @POST("/custom/jczqMatchlist.do")
    z<BaseEntity<MatchPage>> getJczqMatches(@QueryMap Map<String, String> params);

    // 获取胜负彩比赛列表
    @GET("/custom/sfcMatches.do")
    z<BaseEntity<MatchPage>> getSfcMatches(@QueryMap Map<String, String> params);

    @GET("/custom/getMactchScore.do")
    z<BaseEntity<List<MatchScore>>> getMatchScores(@QueryMap Map<String, String> params);

    // 查找联赛
    @POST("/custom/findLeagues.do")
    z<BaseEntity<List<LeaguesName>>> findLeagues(@QueryMap Map<String, String> params);

    //获取title 足球
    @GET("/custom/footTitle.do")
    z<BaseEntity<MatchTitleData>> getFootTitle(@QueryMap Map<String, String> params);

    //获取title 篮球
    @GET("/custom/basketTitle.do")
    z<BaseEntity<MatchTitleData>> getBasketTitle(@QueryMap Map<String, String> params);

    // 获取比赛的方案列表
    @GET("/custom/projlistbymatch.do")
    z<BaseEntity<RecommendList>> getProjectsByMatch(@QueryMap Map<String, String> params);

    // 获取情报
    @Headers("Domain-Name: domain-static-zlk")
    @GET("/qtjsbf/liaodaozlk/footballdata/preMatchInformation/{itemId}.json")
    z<IntelligenceData> getPreMatchInfo(@Path("itemId") String itemId);

    /**
     * Items come wrapped in PageRecord, unlike the MatchPage results of the other list calls.
     */
    @GET("/custom/footMatchEventlist.do")
    z<BaseEntity<PageRecord<List<MatchData>>>> getMatchEvents(@QueryMap Map<String, String> params);

    // ------------------------------------我的关注----------------------

    // 获取已关注赛事的itemid
    @GET("/custom/footMatchFollowItemid.do")
    z<BaseEntity<List<String>>> getFollowItemIds();

    @GET("/custom/footMatchFollow.do")
    z<BaseEntity<MatchPage>> getFollowMatches(@QueryMap Map<String, String> params);

    // 竞彩足球关注的比赛
    @POST("/custom/jczqMatchFollows.do")
    z<BaseEntity<MatchPage>> getJczqFollows(@QueryMap Map<String, String> params);

    // 关注比赛
    @POST("/custom/followMatch.do")
    z<BaseEntity<EventDetailFollowEntity>> followMatch(@QueryMap Map<String, String> params);

    @POST("/custom/basketMatches.do")
    z<BaseEntity<MatchPage>> getBasketMatches(@QueryMap Map<String, String> params);

    @POST("/custom/basketFollowMatches.do")
    z<BaseEntity<MatchPage>> getBasketFollowMatches(@QueryMap Map<String, String> params);

}
