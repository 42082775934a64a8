/*
 * Requests followed ids and league match pages from CompositeLeagueModel and hands each reply to
 * the view. Every request is a subscribe call with an HttpObserver given false as its second
 * argument, and its onNext forwards to a local handleResult. None of the three handlers checks a
 * response code, so data from any reply reaches the view. Transport errors go to handleException,
 * except for the followed-id list, where they are dropped.
 */
package com.fentaren.tips.event.presenter;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.event.contract.CompositeLeagueContract;
import com.fentaren.tips.event.model.CompositeLeagueModel;

import java.util.List;

public class CompositeLeaguePresenter extends CompositeLeagueContract.Presenter<CompositeLeagueModel> {
    @Override
    public void loadFollowedIds() {
        // Loads the followed ids as soon as the view is attached. The data goes to the view without
        // checking the response code.
        subscribe(getModel().fetchFollowedIds(), new HttpObserver<BaseEntity<List<String>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<List<String>> result) {
                handleResult(result);
            }

            public void handleResult(BaseEntity<List<String>> result) {
                // getData() is passed through as is, so showFollowedIds receives whatever the
                // reply holds, even when the reply carries no data.
                getView().showFollowedIds(result.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                // failures are not reported for this list
            }
        });
    }

    @Override
    public void loadMatchPage(int pageSize, int pageNum) {
        // Any response is passed to showLeagueMatchPage, whatever its code. Only transport errors reach
        // handleException.
        subscribe(getModel().fetchMatchPage(pageSize, pageNum), new HttpObserver<BaseEntity<MatchPage>>(getContext(), false) {
            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            @Override
            public void onNext(BaseEntity<MatchPage> result) {
                handleResult(result);
            }

            public void handleResult(BaseEntity<MatchPage> result) {
                getView().showLeagueMatchPage(result.getData());
            }
        });
    }

    @Override
    public void loadMatchDetail(String leagueId, String path) {
        // Here the model yields a bare MatchPage with no BaseEntity wrapper, so there is no code
        // or message at all. The page goes to the same showLeagueMatchPage as loadMatchPage, so
        // the view cannot tell which request it came from.
        subscribe(getModel().fetchMatch(leagueId, path), new HttpObserver<MatchPage>(getContext(), false) {
            @Override
            public void onNext(MatchPage result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(MatchPage page) {
                getView().showLeagueMatchPage(page);
            }
        });
    }
}
