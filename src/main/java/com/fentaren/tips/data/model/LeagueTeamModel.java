/*
 * Fetches a league season's team rankings as an Observable of TeamPlayerEntity, the same result
 * type the player ranking model returns, picking the endpoint by game type.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.LeagueDataService;
import com.fentaren.tips.data.contract.LeagueTeamContract;
import com.fentaren.tips.data.entity.TeamPlayerEntity;

import io.reactivex.Observable;

public class LeagueTeamModel implements LeagueTeamContract.Model {

    @Override
    public Observable<TeamPlayerEntity> requestTeamPlayers(String gameGid, String leagueId, String seasonId) {
        // Non-football games, whatever their id, use the basketball team ranking endpoint with the
        // same ids.
        if (GameKeys.isFootballType(gameGid)) {
            return HttpManager.getInstance().createApi(LeagueDataService.class).getTeamRank(leagueId, seasonId);
        }
        return HttpManager.getInstance().createApi(LeagueDataService.class).getBasketballTeamRank(leagueId, seasonId);
    }
}
