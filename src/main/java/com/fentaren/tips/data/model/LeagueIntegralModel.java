/*
 * Fetches a league season's standings as an Observable, choosing the service endpoint by game
 * type; both endpoints take the same league and season ids and yield LeagueIntegralData.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.LeagueDataService;
import com.fentaren.tips.data.contract.LeagueIntegralContract;
import com.fentaren.tips.data.entity.LeagueIntegralData;

import io.reactivex.Observable;

public class LeagueIntegralModel implements LeagueIntegralContract.Model {

    @Override
    public Observable<LeagueIntegralData> requestIntegral(String gameGid, String leagueId, String seasonId) {
        // Any gameGid that GameKeys does not class as football goes to the basketball ranking
        // endpoint, not only basketball ids.
        if (GameKeys.isFootballType(gameGid)) {
            return HttpManager.getInstance().createApi(LeagueDataService.class).getIntegralData(leagueId, seasonId);
        }
        return HttpManager.getInstance().createApi(LeagueDataService.class).getBasketballRank(leagueId, seasonId);
    }
}
