/*
 * Fetches one team's statistics as an Observable of TeamData from TeamDataService. Football games
 * use the football stats endpoint and all other games the basketball data endpoint, and only the
 * team id is sent.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.TeamDataService;
import com.fentaren.tips.data.contract.TeamDataContract;
import com.fentaren.tips.data.entity.TeamData;

import io.reactivex.Observable;

public class TeamDataModel implements TeamDataContract.Model {

    @Override
    public Observable<TeamData> requestTeamData(String gameGid, String teamId) {
        if (GameKeys.isFootballType(gameGid)){
            return HttpManager.getInstance().createApi(TeamDataService.class).getFootballTeamStats(teamId);
        }
        return HttpManager.getInstance().createApi(TeamDataService.class).getBasketballTeamData(teamId);
    }
}
