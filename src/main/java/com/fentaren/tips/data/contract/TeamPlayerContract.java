package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.PlayerEntity;

import io.reactivex.Observable;

public interface TeamPlayerContract {

    abstract class Presenter<Model> extends BasePresenter<TeamPlayerContract.Model, View> {
        /**
         * Fetches a team's player details for one game. The View receives them grouped by role in
         * PlayerEntity.
         */
        public abstract void loadPlayerInfo(String gameGid, String teamId);
    }

    interface Model extends MvpModel {
        Observable<PlayerEntity> requestPlayerInfo(String gameGid, String teamId);
    }

    interface View extends MvpView {
        void showPlayerInfo(PlayerEntity playerEntity);
    }
}
