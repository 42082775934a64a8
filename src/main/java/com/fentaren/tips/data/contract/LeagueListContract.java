/*
 * Declares a league list fetch with no arguments: loadLeagueList starts it, requestLeagueList
 * emits a LeagueEntity through an RxJava Observable, and showLeagueList takes that same entity.
 */
package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.LeagueEntity;

import io.reactivex.Observable;

public interface LeagueListContract {

    abstract class Presenter<Model> extends BasePresenter<LeagueListContract.Model, View> {
        public abstract void loadLeagueList();
    }

    interface Model extends MvpModel {
        Observable<LeagueEntity> requestLeagueList();
    }

    interface View extends MvpView {
        void showLeagueList(LeagueEntity leagueEntity);
    }
}
