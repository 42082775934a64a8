/*
 * Defines the latest-results screen. The Model both fetches AwardResult lists by an int type and
 * filters a given list by that type, the View shows a plain list, and loadResults receives the
 * type.
 */
package com.fentaren.tips.tools.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.tools.entity.AwardResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 最新开奖结果
 */
public interface AwardResultContract {

    interface Model extends MvpModel {
        Observable<List<AwardResult>> requestResults(int type);

        /**
         * Synchronous, unlike requestResults: it returns a List directly rather than an
         * Observable.
         */
        List<AwardResult> filterResults(List<AwardResult> results, int type);
    }

    interface View extends MvpView {
        void showResults(List<AwardResult> results);
    }

    abstract class Presenter<M> extends BasePresenter<Model, View> {
        public abstract void loadResults(int type);
    }
}
