/*
 * Fetches the seasons available for a league as an Observable list, choosing the football or
 * basketball endpoint from the game id; only the league id is sent.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.LeagueDataService;
import com.fentaren.tips.data.contract.LeagueSeasonContract;
import com.fentaren.tips.data.entity.LeagueSeason;

import io.reactivex.Observable;

import java.util.List;

public class LeagueSeasonModel implements LeagueSeasonContract.Model {

    @Override
    public Observable<List<LeagueSeason>> requestSeasons(String gameGid, String leagueId) {
        // Games not classed as football fall through to the basketball seasons endpoint.
        if (GameKeys.isFootballType(gameGid)) {
            return HttpManager.getInstance().createApi(LeagueDataService.class).getLeagueSeasons(leagueId);
        }
        return HttpManager.getInstance().createApi(LeagueDataService.class).getBasketballSeasons(leagueId);
    }
}
