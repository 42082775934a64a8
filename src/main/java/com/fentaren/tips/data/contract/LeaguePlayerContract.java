package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.TeamPlayerEntity;

import io.reactivex.Observable;

public interface LeaguePlayerContract {

    abstract class Presenter<Model> extends BasePresenter<LeaguePlayerContract.Model, View> {
        /**
         * showLoading stays in the presenter. The Model sees only the ids, in the order gameGid,
         * leagueId, seasonId.
         */
        public abstract void loadPlayers(String gameGid, String leagueId, String seasonId, boolean showLoading);
    }

    interface Model extends MvpModel {
        Observable<TeamPlayerEntity> requestPlayers(String gameGid, String leagueId, String seasonId);
    }

    interface View extends MvpView {
        void showPlayers(TeamPlayerEntity playerEntity);
    }
}
