/*
 * Loads a team's schedule for one game as a list of match groups and hands it to showTeamSchedule.
 * Loading is never shown. An HTTP error reaches the view through handleException instead.
 */
package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.TeamScheduleContract;
import com.fentaren.tips.data.entity.ScheduleMatchGroup;
import com.fentaren.tips.data.model.TeamScheduleModel;

import java.util.List;

/**
 * 球队赛程presenter实现
 */

public class TeamSchedulePresenter extends TeamScheduleContract.Presenter<TeamScheduleModel> {

    @Override
    public void loadTeamSchedule(String gameGid, String teamId) {
        // The list is given to the view exactly as the model returns it, with no sorting or
        // filtering.
        subscribe(getModel().requestTeamSchedule(gameGid, teamId), new HttpObserver<List<ScheduleMatchGroup>>(getContext(), false) {
            @Override
            public void onNext(List<ScheduleMatchGroup> value) {
                getView().showTeamSchedule(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

        });
    }


}
