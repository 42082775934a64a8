/*
 * Builds paged match-list requests for MatchApi, each method filling a fresh HashMap of string
 * parameters and returning the endpoint's observable unchanged. The calls differ only in which
 * endpoint they hit and which keys they add: type, lid, gameType, or a fixed type of 3. The
 * methods share no state, so they can be called in any order.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.EventListContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class EventListModel implements EventListContract.Model {

    @Override
    public Observable<BaseEntity<MatchPage>> fetchEventsByPage(int type, int pageSize, int pageNum) {
        // pageSize and pageNum are converted with String.valueOf; e.g. pageSize 20 and pageNum 1
        // send "20" and "1".
        HashMap<String, String> request = new HashMap<>();
        request.put("pageSize", String.valueOf(pageSize));
        request.put("pageNum", String.valueOf(pageNum));
        request.put("type", String.valueOf(type));
        return HttpManager.getInstance().createApi(MatchApi.class).getBasketMatches(request);
    }

    @Override
    public Observable<BaseEntity<MatchPage>> fetchFilteredEvents(String lid, int type, int pageSize, int pageNum,int playType) {
        HashMap<String, String> request = new HashMap<>();
        request.put("pageSize", String.valueOf(pageSize));
        request.put("pageNum", String.valueOf(pageNum));
        request.put("type", String.valueOf(type));
        request.put("lid", lid);
        // Appending playType to an empty string gives the same decimal text as String.valueOf;
        // e.g. 2 becomes "2".
        request.put("gameType",""+playType);
        return HttpManager.getInstance().createApi(MatchApi.class).getJczqMatches(request);
    }

    @Override
    public Observable<BaseEntity<MatchPage>> fetchSortedEvents(String lid, int pageSize, int pageNum) {
        HashMap<String, String> request = new HashMap<>();
        request.put("pageSize", String.valueOf(pageSize));
        request.put("pageNum", String.valueOf(pageNum));
        request.put("lid",lid);
        return HttpManager.getInstance().createApi(MatchApi.class).getSfcMatches(request);
    }

    @Override
    public Observable<BaseEntity<MatchPage>> fetchEvents(int pageSize, int pageNum) {
        HashMap<String, String> request = new HashMap<>();
        request.put("pageSize", String.valueOf(pageSize));
        request.put("pageNum", String.valueOf(pageNum));
        // type is fixed at 3 here instead of coming from the caller, unlike fetchEventsByPage.
        request.put("type",String.valueOf(3));
        return HttpManager.getInstance().createApi(MatchApi.class).getBasketFollowMatches(request);
    }

    @Override
    public Observable<BaseEntity<MatchPage>> fetchEventsByLeague(String lid, int pageSize, int pageNum) {
        HashMap<String, String> request = new HashMap<>();
        request.put("pageSize", String.valueOf(pageSize));
        request.put("pageNum", String.valueOf(pageNum));
        // Same fixed type 3 as fetchEvents, with the league id lid added as a parameter for
        // getJczqFollows.
        request.put("type",String.valueOf(3));
        request.put("lid", lid);
        return HttpManager.getInstance().createApi(MatchApi.class).getJczqFollows(request);
    }
    @Override
    public Observable<BaseEntity<List<MatchScore>>> fetchScores(String matchId) {
        HashMap<String, String> request = new HashMap<>();
        // Scores are keyed only by the match id, sent under gameid as in the scheme list request.
        request.put("gameid", matchId);
        return HttpManager.getInstance().createApi(MatchApi.class).getMatchScores(request);
    }
}
