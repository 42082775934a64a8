/*
 * Loads league schedules in three ways and sends each result to the view. loadSchedule passes a
 * list of groups to showScheduleList. loadNextSchedule and loadScheduleList each pass one
 * LeagueSchedule to showSchedule, with false and true as the flag. The view can use that flag to
 * tell which request produced the data. Every request sends HTTP failures to handleException.
 */
package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.LeagueScheduleContract;
import com.fentaren.tips.data.entity.LeagueSchedule;
import com.fentaren.tips.data.model.LeagueScheduleModel;

import java.util.List;

/**
 * 比赛日程presenter实现
 */

public class LeagueSchedulePresenter extends LeagueScheduleContract.Presenter<LeagueScheduleModel> {

    @Override
    public void loadSchedule(String leagueId, String seasonId, boolean showLoading) {
        subscribe(getModel().requestScheduleGroups(leagueId, seasonId), new HttpObserver<List<LeagueSchedule>>(getContext(),showLoading) {
            @Override
            public void onNext(List<LeagueSchedule> value) {
                getView().showScheduleList(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

    @Override
    public void loadNextSchedule(String leagueId, String seasonId, boolean showLoading) {
        // Unlike loadSchedule, this asks the model's requestSchedule for a single LeagueSchedule,
        // not a list of groups.
        subscribe(getModel().requestSchedule(leagueId, seasonId), new HttpObserver<LeagueSchedule>(getContext(),showLoading) {
            @Override
            public void onNext(LeagueSchedule value) {
                getView().showSchedule(value, false);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

    @Override
    public void loadScheduleList(String url) {
        // The request is driven by a full url, not by league and season ids, and loading is always
        // hidden.
        subscribe(getModel().requestScheduleList(url), new HttpObserver<LeagueSchedule>(getContext(), false) {
            @Override
            public void onNext(LeagueSchedule value) {
                // true marks the data as coming from the url request, while loadNextSchedule
                // passes false for the same view method.
                getView().showSchedule(value, true);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }


}
