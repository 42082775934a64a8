/*
 * Declares the fetch of one team's overview: loadTeamOverview and requestTeamOverview share the
 * gameGid and teamId parameters, the Model emits a TeamOverview through an RxJava Observable, and
 * showTeamOverview takes that object as is.
 */
package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.TeamOverview;

import io.reactivex.Observable;

public interface TeamOverviewContract {

    abstract class Presenter<Model> extends BasePresenter<TeamOverviewContract.Model, View> {

        /**
         * Takes gameGid before teamId, as TeamDataContract does. Swapped String arguments
         * compile silently.
         */
        public abstract void loadTeamOverview(String gameGid, String teamId);

    }

    public interface Model extends MvpModel {
        Observable<TeamOverview> requestTeamOverview(String gameGid, String teamId);
    }

    public interface View extends MvpView {
        void showTeamOverview(TeamOverview teamOverview);
    }

}
