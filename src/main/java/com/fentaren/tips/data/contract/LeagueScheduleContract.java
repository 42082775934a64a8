package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.LeagueSchedule;

import io.reactivex.Observable;

import java.util.List;

public interface LeagueScheduleContract {

    abstract class Presenter<Model> extends BasePresenter<LeagueScheduleContract.Model, View> {
        public abstract void loadScheduleList(String seasonId);
        public abstract void loadSchedule(String seasonId, String groupId, boolean showLoading);
        public abstract void loadNextSchedule(String seasonId, String url, boolean showLoading);
    }

    interface Model extends MvpModel {
        Observable<LeagueSchedule> requestScheduleList(String seasonId);
        /**
         * Takes url first, then seasonId, the reverse of loadNextSchedule. Both are Strings, so a
         * swap still compiles.
         */
        Observable<List<LeagueSchedule>> requestScheduleGroups(String url, String seasonId);
        Observable<LeagueSchedule> requestSchedule(String seasonId, String groupId);
    }

    interface View extends MvpView {
        void showScheduleList(List<LeagueSchedule> scheduleList);
        void showSchedule(LeagueSchedule schedule, boolean isLoadMore);
    }
}
