package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.TeamPlayerContract;
import com.fentaren.tips.data.entity.PlayerEntity;
import com.fentaren.tips.data.model.TeamPlayerModel;

/**
 * 球员数据presenter实现
 */

public class TeamPlayerPresenter extends TeamPlayerContract.Presenter<TeamPlayerModel> {

    @Override
    public void loadPlayerInfo(String gameGid, String teamId) {
        // Fetches a team's player info for one game. Loading stays hidden, and an HTTP failure
        // goes to handleException instead of showPlayerInfo.
        subscribe(getModel().requestPlayerInfo(gameGid, teamId), new HttpObserver<PlayerEntity>(getContext(), false) {
            @Override
            public void onNext(PlayerEntity value) {
                getView().showPlayerInfo(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

        });
    }


}
