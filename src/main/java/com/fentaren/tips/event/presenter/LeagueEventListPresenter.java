/*
 * Loads one page of matches for a league and match day, and passes the model's stage-name helper
 * through to the view. The caller's isLoadingEnabled value goes straight into the HttpObserver
 * constructor, so each call chooses that flag. The page is delivered with its code and message,
 * which leaves the success decision to showEventPage.
 */
package com.fentaren.tips.event.presenter;

import android.support.annotation.NonNull;

import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.event.contract.LeagueEventListContract;
import com.fentaren.tips.event.model.LeagueEventListModel;

import java.util.List;

public class LeagueEventListPresenter extends LeagueEventListContract.Presenter<LeagueEventListModel> {
    @Override
    public void loadEventPage(String leagueId, String matchDay, int pageNumber, int pageSize, boolean isLoadingEnabled) {
        // pageNumber comes before pageSize both in this method's signature and in the model call.
        subscribe(getModel().fetchEventPage(leagueId, matchDay, pageNumber, pageSize), new HttpObserver<BaseEntity<PageRecord<List<MatchData>>>>(getContext(), isLoadingEnabled) {
            @Override
            public void onNext(BaseEntity<PageRecord<List<MatchData>>> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<PageRecord<List<MatchData>>> result) {
                getView().showEventPage(result.getCode(), result.getMessage(), result.getData());
            }
        });
    }


    @NonNull
    @Override
    public List<String> getStageNames(int weeks) {
        return getModel().getStageNames(weeks);
    }
}
