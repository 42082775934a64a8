/*
 * Declares a season lookup keyed by gameGid and leagueId: requestSeasons returns an RxJava
 * Observable of a LeagueSeason list, and showSeasons accepts that same list type, so a presenter
 * can hand the result over without conversion.
 */
package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.LeagueSeason;

import io.reactivex.Observable;

import java.util.List;

public interface LeagueSeasonContract {

    abstract class Presenter<Model> extends BasePresenter<LeagueSeasonContract.Model, View> {
        /**
         * The same gameGid and leagueId pair goes unchanged to requestSeasons, and both are
         * needed.
         */
        public abstract void loadSeasons(String gameGid, String leagueId);
    }

    interface Model extends MvpModel {
        Observable<List<LeagueSeason>> requestSeasons(String gameGid, String leagueId);
    }

    interface View extends MvpView {
        void showSeasons(List<LeagueSeason> seasonList);
    }
}
