package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.TeamDataContract;
import com.fentaren.tips.data.entity.TeamData;
import com.fentaren.tips.data.model.TeamDataModel;

/**
 * 球队资料数据presenter实现
 */

public class TeamDataPresenter extends TeamDataContract.Presenter<TeamDataModel> {

    @Override
    public void loadTeamData(String gameGid, String teamId) {
        // Loads a team's profile for one game with loading hidden. The view receives either
        // showTeamData or, on an HTTP failure, handleException.
        subscribe(getModel().requestTeamData(gameGid, teamId), new HttpObserver<TeamData>(getContext(), false) {

            @Override
            public void onNext(TeamData value) {
                getView().showTeamData(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

        });
    }


}
