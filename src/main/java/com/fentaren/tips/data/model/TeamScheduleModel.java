/*
 * Fetches a team's schedule as an Observable list of ScheduleMatchGroup, the date groups that
 * TeamScheduleFragment flattens. Football games use the football schedule endpoint and all other
 * game types the basketball one.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.TeamDataService;
import com.fentaren.tips.data.contract.TeamScheduleContract;
import com.fentaren.tips.data.entity.ScheduleMatchGroup;

import io.reactivex.Observable;

import java.util.List;

public class TeamScheduleModel implements TeamScheduleContract.Model {

    @Override
    public Observable<List<ScheduleMatchGroup>> requestTeamSchedule(String gameGid, String teamId) {
        if (GameKeys.isFootballType(gameGid)){
            return HttpManager.getInstance().createApi(TeamDataService.class).getFootballTeamSchedule(teamId);
        }
        return HttpManager.getInstance().createApi(TeamDataService.class).getBasketballTeamSchedule(teamId);
    }
}
