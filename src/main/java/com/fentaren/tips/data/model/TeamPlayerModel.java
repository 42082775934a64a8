/*
 * Fetches a team's roster as an Observable of PlayerEntity, the type
 * TeamPlayerFragment.showPlayerInfo renders. The football players endpoint serves football games
 * and the basketball one serves all others.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.TeamDataService;
import com.fentaren.tips.data.contract.TeamPlayerContract;
import com.fentaren.tips.data.entity.PlayerEntity;

import io.reactivex.Observable;

public class TeamPlayerModel implements TeamPlayerContract.Model {

    @Override
    public Observable<PlayerEntity> requestPlayerInfo(String gameGid, String teamId) {
        if (GameKeys.isFootballType(gameGid)){
            return HttpManager.getInstance().createApi(TeamDataService.class).getFootballTeamPlayers(teamId);
        }
        return HttpManager.getInstance().createApi(TeamDataService.class).getBasketballTeamPlayers(teamId);
    }
}
