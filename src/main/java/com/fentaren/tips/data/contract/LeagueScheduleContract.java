/*
 * Declares schedule loading in two shapes: requestScheduleGroups yields a whole List of
 * LeagueSchedule, the type showScheduleList takes, while requestSchedule and requestScheduleList
 * each yield one LeagueSchedule, the type showSchedule takes.
 */
package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.LeagueSchedule;

import io.reactivex.Observable;

import java.util.List;

public interface LeagueScheduleContract {

    abstract class Presenter<Model> extends BasePresenter<LeagueScheduleContract.Model, View> {
        /**
         * The only loader keyed by a url instead of league and season ids; it lines up with
         * requestScheduleList(url).
         */
        public abstract void loadScheduleList(String url);
        public abstract void loadSchedule(String leagueId, String seasonId, boolean showLoading);
        public abstract void loadNextSchedule(String leagueId, String seasonId, boolean showLoading);
    }

    interface Model extends MvpModel {
        Observable<LeagueSchedule> requestScheduleList(String url);
        /**
         * Takes leagueId first, then seasonId, as loadSchedule does. Both are Strings, so a
         * swap still compiles.
         */
        Observable<List<LeagueSchedule>> requestScheduleGroups(String leagueId, String seasonId);
        Observable<LeagueSchedule> requestSchedule(String leagueId, String seasonId);
    }

    interface View extends MvpView {
        void showScheduleList(List<LeagueSchedule> scheduleList);
        /**
         * LeagueSchedule carries no load-more flag, so the presenter has to supply isLoadMore
         * itself.
         */
        void showSchedule(LeagueSchedule schedule, boolean isLoadMore);
    }
}
