/*
 * Fetches league match listings and the user's followed matches from MatchApi, returning each
 * request as an observable for the presenter to subscribe to. fetchMatch chooses between a
 * path-based and a league-id-based call, fetchMatchPage pages through followed matches, and
 * fetchFollowedIds returns followed item ids; the methods share no state.
 */
package com.fentaren.tips.event.model;

import android.text.TextUtils;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.CompositeLeagueContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述：模型类,联赛列表</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class CompositeLeagueModel implements CompositeLeagueContract.Model {
    /**
     * A non-empty path takes priority over leagueId. TextUtils.isEmpty treats null and "" alike, so
     * if both are null or empty no request is made.
     */
    @Override
    public Observable<MatchPage> fetchMatch(String leagueId,String path) {
        if (!TextUtils.isEmpty(path)){
            return HttpManager.getInstance().createApi(MatchApi.class)
                    .getMatchByPath(path);
        }
        if (!TextUtils.isEmpty(leagueId)){
            return HttpManager.getInstance().createApi(MatchApi.class)
                    .getMatchNow(leagueId);
        }
        // The empty observable completes with no items, so subscribers see completion without
        // data.
        return Observable.empty();
    }
    @Override
    public Observable<BaseEntity<MatchPage>> fetchMatchPage(int pageSize, int pageNum) {
        // Page values go as string request parameters; e.g. (20, 1) sends pageSize=20 and
        // pageNum=1.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance().createApi(MatchApi.class)
                .getFollowMatches(map);
    }

    @Override
    public Observable<BaseEntity<List<String>>> fetchFollowedIds() {
        return HttpManager.getInstance().createApi(MatchApi.class).getFollowItemIds();
    }

}
