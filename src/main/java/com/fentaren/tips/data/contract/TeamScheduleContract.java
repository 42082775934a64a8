/*
 * Declares the fetch of one team's schedule by gameGid and teamId: requestTeamSchedule emits a
 * List of ScheduleMatchGroup through an RxJava Observable, the same list type showTeamSchedule
 * takes, so unlike LeagueScheduleContract no LeagueSchedule wrapper sits between Model and View.
 */
package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.ScheduleMatchGroup;

import io.reactivex.Observable;

import java.util.List;

public interface TeamScheduleContract {

    abstract class Presenter<Model> extends BasePresenter<TeamScheduleContract.Model, View> {
        /**
         * gameGid and teamId pass unchanged to the Model. The result arrives as a list of
         * ScheduleMatchGroup.
         */
        public abstract void loadTeamSchedule(String gameGid, String teamId);
    }

    interface Model extends MvpModel {
        Observable<List<ScheduleMatchGroup>> requestTeamSchedule(String gameGid, String teamId);
    }

    interface View extends MvpView {
        void showTeamSchedule(List<ScheduleMatchGroup> teamSchedule);
    }
}
