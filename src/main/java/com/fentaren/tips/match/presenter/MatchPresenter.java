/*
 * Loads pages of matches for a game id from two model endpoints, one of them by date. Neither
 * shows a loading indicator. Both send their results to the same view callbacks, and the presenter
 * keeps no state between calls.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.MatchContract;
import com.fentaren.tips.match.model.MatchModel;

import java.util.List;

public class MatchPresenter extends MatchContract.Presenter<MatchModel> {

    @Override
    public void loadMatches(String gameId, int pageSize, int pageNum) {
        // Because both loads report to handleMatches, the view cannot tell which request a result
        // came from. If both run at once, the reply that lands last decides what the view shows.
        subscribe(getModel().fetchMatches(gameId, pageSize, pageNum), new HttpObserver<BaseEntity<PageRecord<List<SportsExpertPlan>>>>(getContext(),false) {
            @Override
            public void onSuccess(BaseEntity<PageRecord<List<SportsExpertPlan>>> data) {
                getView().handleMatches(data.getCode(),data.getMessage(),data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

    @Override
    public void loadMatchesByDate(String gameId, int pageSize, int pageNum) {
        // The game id is passed through unvalidated. This shares handleMatches and
        // handleException with loadMatches.
        subscribe(getModel().fetchMatchesByDate(gameId, pageSize, pageNum), new HttpObserver<BaseEntity<PageRecord<List<SportsExpertPlan>>>>(getContext(),false) {
            @Override
            public void onSuccess(BaseEntity<PageRecord<List<SportsExpertPlan>>> data) {
                getView().handleMatches(data.getCode(),data.getMessage(),data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

}
