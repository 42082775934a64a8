/*
 * Declares the MVP contract for the discover screen. The model returns an observable of grouped
 * discover items, the presenter triggers that query, and the view receives the response code,
 * message and group list.
 */
package com.fentaren.common.activity;

import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface DiscoverContract {

    interface Model extends MvpModel {
        Observable<BaseEntity<List<DiscoverGroup>>> queryDiscoverDatas();
    }

    interface View extends MvpView {
        void handleQueryDiscoverDatasResult(int code, String message, List<DiscoverGroup> discoverDatas);
    }

    abstract class Presenter<Model> extends BasePresenter<DiscoverContract.Model, DiscoverContract
            .View> {
        public abstract void queryDiscoverDatas();
    }
}
