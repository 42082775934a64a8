/*
 * Fetches league schedules from LeagueDataService in three ways: a list of groups by league and
 * season, a single schedule from the basketball endpoint by the same ids, or a single schedule
 * from a path the caller supplies. None of these methods branches on game type, so the caller must
 * pick the one that matches.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.LeagueDataService;
import com.fentaren.tips.data.contract.LeagueScheduleContract;
import com.fentaren.tips.data.entity.LeagueSchedule;

import io.reactivex.Observable;

import java.util.List;

public class LeagueScheduleModel implements LeagueScheduleContract.Model {

    @Override
    public Observable<List<LeagueSchedule>> requestScheduleGroups(String leagueId, String seasonId) {
        return HttpManager.getInstance().createApi(LeagueDataService.class).getSchedule(leagueId, seasonId);
    }

    @Override
    public Observable<LeagueSchedule> requestSchedule(String leagueId, String seasonId) {
        return HttpManager.getInstance().createApi(LeagueDataService.class).getBasketballSchedule(leagueId, seasonId);
    }

    @Override
    public Observable<LeagueSchedule> requestScheduleList(String url) {
        // The url is passed to the service as a path instead of being built from league and season
        // ids.
        return HttpManager.getInstance().createApi(LeagueDataService.class).getScheduleByPath(url);
    }
}
