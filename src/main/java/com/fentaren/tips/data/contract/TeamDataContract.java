package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.TeamData;

import io.reactivex.Observable;

public interface TeamDataContract {

    abstract class Presenter<Model> extends BasePresenter<TeamDataContract.Model, View> {
        /**
         * The order is gameGid then teamId, as in TeamOverviewContract. The compiler
         * will not catch a swap.
         */
        public abstract void loadTeamData(String gameGid, String teamId);
    }

    interface Model extends MvpModel {
        Observable<TeamData> requestTeamData(String gameGid, String teamId);
    }

    interface View extends MvpView {
        void showTeamData(TeamData teamData);
    }
}
