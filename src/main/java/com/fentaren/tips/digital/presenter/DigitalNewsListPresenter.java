/*
 * Loads one page of news for a category and passes the response's code, message and list unchanged
 * to the view, which decides what a non-success code means. Transport errors go to
 * handleException. No paging state is kept here, so the caller supplies the page number each time.
 */
package com.fentaren.tips.digital.presenter;

import com.fentaren.common.entity.DigitalNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.digital.contract.DigitalNewsListContract;
import com.fentaren.tips.digital.model.DigitalNewsListModel;

import java.util.List;

public class DigitalNewsListPresenter extends DigitalNewsListContract.Presenter<DigitalNewsListModel> {
    @Override
    public void loadNews(String category, int page) {
        subscribe(getModel().fetchNews(category, page), new HttpObserver<BaseEntity<List<DigitalNews>>>(getContext(),false) {
            @Override
            public void onNext(BaseEntity<List<DigitalNews>> response) {
                getView().handleNews(response.getCode(),response.getMessage(),response.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
