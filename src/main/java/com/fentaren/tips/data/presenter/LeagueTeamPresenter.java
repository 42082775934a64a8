package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.LeagueTeamContract;
import com.fentaren.tips.data.entity.TeamPlayerEntity;
import com.fentaren.tips.data.model.LeagueTeamModel;

/**
 * 球队赛季数据presenter实现
 */

public class LeagueTeamPresenter extends LeagueTeamContract.Presenter<LeagueTeamModel> {

    @Override
    public void loadTeamPlayers(String gameGid, String leagueId, String seasonId, boolean showLoading) {
        // Fetches team players by game, league and season. showLoading passes through, the result
        // goes to showTeamPlayer, and HTTP errors go to handleException.
        subscribe(getModel().requestTeamPlayers(gameGid, leagueId, seasonId), new HttpObserver<TeamPlayerEntity>(getContext(), showLoading) {
            @Override
            public void onNext(TeamPlayerEntity value) {
                getView().showTeamPlayer(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

        });
    }

}
