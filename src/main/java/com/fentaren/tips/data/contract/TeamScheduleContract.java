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
         * teamId and type pass unchanged to the Model. The result arrives as a list of
         * ScheduleMatchGroup.
         */
        public abstract void loadTeamSchedule(String teamId, String type);
    }

    interface Model extends MvpModel {
        Observable<List<ScheduleMatchGroup>> requestTeamSchedule(String teamId, String type);
    }

    interface View extends MvpView {
        void showTeamSchedule(List<ScheduleMatchGroup> teamSchedule);
    }
}
