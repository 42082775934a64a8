/*
 * Subscribes to the model's discover query and routes the outcome to the view. A response's code,
 * message and groups go to handleQueryDiscoverDatasResult, and an HttpException goes to
 * handleException. No response code is checked here; the fragment decides what counts as success.
 */
package com.fentaren.common.activity;

import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;

import java.util.List;

public class DiscoverPresenter extends DiscoverContract.Presenter<DiscoverModel> {
    @Override
    public void queryDiscoverDatas() {
        subscribe(getModel().queryDiscoverDatas(), new HttpObserver<BaseEntity<List<DiscoverGroup>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<List<DiscoverGroup>> entity) {
                getView().handleQueryDiscoverDatasResult(entity.getCode(), entity.getMessage(), entity.getData());
            }

            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
            }
        });
    }
}
