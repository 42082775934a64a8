/*
 * Fetches one team's overview as an Observable of TeamOverview. Football games use the overview
 * endpoint and every other game type uses the basketball overview endpoint, each with only the
 * team id.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.TeamDataService;
import com.fentaren.tips.data.contract.TeamOverviewContract;
import com.fentaren.tips.data.entity.TeamOverview;

import io.reactivex.Observable;

public class TeamOverviewModel implements TeamOverviewContract.Model {

    @Override
    public Observable<TeamOverview> requestTeamOverview(String gameGid, String teamId) {
        if (GameKeys.isFootballType(gameGid)){
            return HttpManager.getInstance().createApi(TeamDataService.class).getTeamOverview(teamId);
        }
        return HttpManager.getInstance().createApi(TeamDataService.class).getBasketballTeamOverview(teamId);
    }
}
