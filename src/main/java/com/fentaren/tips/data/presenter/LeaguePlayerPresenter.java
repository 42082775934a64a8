package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.LeaguePlayerContract;
import com.fentaren.tips.data.entity.TeamPlayerEntity;
import com.fentaren.tips.data.model.LeaguePlayerModel;

/**
 * 赛季球员数据presenter实现
 */

public class LeaguePlayerPresenter extends LeaguePlayerContract.Presenter<LeaguePlayerModel> {

    @Override
    public void loadPlayers(String gameGid, String leagueId, String seasonId, boolean showLoading) {
        // Fetches players by game, league and season. showLoading passes through
        // unchanged, and HTTP errors go to handleException instead of showPlayers.
        subscribe(getModel().requestPlayers(gameGid, leagueId, seasonId), new HttpObserver<TeamPlayerEntity>(getContext(),showLoading) {
            @Override
            public void onNext(TeamPlayerEntity value) {
                getView().showPlayers(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

        });
    }


}
