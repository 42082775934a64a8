package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.TeamOverviewContract;
import com.fentaren.tips.data.entity.TeamOverview;
import com.fentaren.tips.data.model.TeamOverviewModel;

/**
 * 球队概览presenter实现
 */

public class TeamOverviewPresenter extends TeamOverviewContract.Presenter<TeamOverviewModel> {

    @Override
    public void loadTeamOverview(String gameGid, String teamId) {
        // Loads a team's overview for one game. This method never shows loading, and HTTP
        // errors reach the view through handleException.
        subscribe(getModel().requestTeamOverview(gameGid, teamId),new HttpObserver<TeamOverview>(getContext(), false) {

            @Override
            public void onNext(TeamOverview value) {
                getView().showTeamOverview(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }


}
