/*
 * Declares a team-and-player fetch for one game, league and season: loadTeamPlayers takes the
 * three ids plus a showLoading flag, requestTeamPlayers takes only the ids and emits a
 * TeamPlayerEntity, and showTeamPlayer receives that entity.
 */
package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.TeamPlayerEntity;

import io.reactivex.Observable;

public interface LeagueTeamContract {

    abstract class Presenter<Model> extends BasePresenter<LeagueTeamContract.Model, View> {
        /**
         * The ids come gameGid, leagueId, seasonId here. All are Strings, so a
         * mix-up compiles.
         */
        public abstract void loadTeamPlayers(String gameGid, String leagueId, String seasonId, boolean showLoading);
    }

    interface Model extends MvpModel {
        Observable<TeamPlayerEntity> requestTeamPlayers(String gameGid, String leagueId, String seasonId);
    }

    interface View extends MvpView {
        void showTeamPlayer(TeamPlayerEntity entity);
    }
}
