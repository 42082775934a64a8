/*
 * Provides two requests to the same plan type list endpoint that differ only in the free flag.
 * fetchMatches sends free "0" and fetchMatchesByDate sends free "1", each with the game id and
 * string page values.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.ExpertApi;
import com.fentaren.tips.match.contract.MatchContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 赛事
 **/
public class MatchModel implements MatchContract.Model {

    @Override
    public Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchMatches(String gameId, int pageSize, int pageNum) {
        Map<String, String> paramsMap = new HashMap<>(4);
        paramsMap.put("gameid", gameId);
        // The value "0" is what separates this request from fetchMatchesByDate.
        paramsMap.put("free", "0");
        paramsMap.put("pageSize", String.valueOf(pageSize));
        paramsMap.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance()
                .createApi(ExpertApi.class).getProjTypeList(paramsMap);
    }

    @Override
    public Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchMatchesByDate(String gameId, int pageSize, int pageNum) {
        HashMap<String, String> paramsMap = new HashMap<>(3);
        paramsMap.put("gameid", gameId);
        // Same endpoint and keys as fetchMatches; free "1" is the only difference, and no date is
        // sent.
        paramsMap.put("free", "1");
        paramsMap.put("pageSize", String.valueOf(pageSize));
        paramsMap.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getProjTypeList(paramsMap);
    }
}
