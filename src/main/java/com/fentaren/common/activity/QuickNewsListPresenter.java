/*
 * Fetches one page of quick news through the model and hands the outcome back to the view. A
 * parsed response goes to handleQuickNewsResult with its code, message and data. An HTTP failure
 * goes to handleException.
 */
package com.fentaren.common.activity;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;

import java.util.List;

public class QuickNewsListPresenter extends QuickNewsListContract.Presenter<QuickNewsListModel> {

    @Override
    public void loadQuickNews(int pageNum, int pageSize) {
        subscribe(getModel().queryQuickNews(pageNum, pageSize), new HttpObserver<BaseEntity<PageRecord<List<QuickNews>>>>(getContext(), false) {

            @Override
            public void onNext(BaseEntity<PageRecord<List<QuickNews>>> t) {
                handleResult(t);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<PageRecord<List<QuickNews>>> t) {
                // The code isn't checked here; the view treats 0 as success and anything else as a
                // failed page.
                getView().handleQuickNewsResult(t.getCode(), t.getMessage(), t.getData());
            }
        });
    }
}
