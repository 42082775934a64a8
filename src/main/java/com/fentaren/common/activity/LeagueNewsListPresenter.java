/*
 * Runs the model's news query through the base subscribe helper. Each response's code, message and
 * data go to handleLeagueNewsResult, and an HTTP failure goes to the view's handleException.
 * Response codes are not checked here; the fragment decides on success.
 */
package com.fentaren.common.activity;

import com.fentaren.common.entity.LeagueNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;

import java.util.List;

public class LeagueNewsListPresenter extends LeagueNewsListContract.Presenter<LeagueNewsListModel> {
    @Override
    public void loadNews(String newsType, int page) {
        subscribe(getModel().queryNews(newsType, page), new HttpObserver<BaseEntity<List<LeagueNews>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<List<LeagueNews>> entity) {
                getView().handleLeagueNewsResult(entity.getCode(), entity.getMessage(), entity.getData());
            }

            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
            }
        });
    }
}
