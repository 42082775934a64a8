/*
 * Fetches a league season's player rankings as an Observable of TeamPlayerEntity. Football games
 * go to one LeagueDataService endpoint and every other game type to the basketball one.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.LeagueDataService;
import com.fentaren.tips.data.contract.LeaguePlayerContract;
import com.fentaren.tips.data.entity.TeamPlayerEntity;

import io.reactivex.Observable;

public class LeaguePlayerModel implements LeaguePlayerContract.Model {

    @Override
    public Observable<TeamPlayerEntity> requestPlayers(String gameGid, String leagueId, String seasonId) {
        // Either endpoint gets the same league and season ids unchanged.
        if (GameKeys.isFootballType(gameGid)) {
            return HttpManager.getInstance().createApi(LeagueDataService.class).getPlayerRank(leagueId, seasonId);
        }
        return HttpManager.getInstance().createApi(LeagueDataService.class).getBasketballPlayerRank(leagueId, seasonId);
    }
}
