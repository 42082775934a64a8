/*
 * MVP contract for a news list. It pairs a model request that fetches one page of news for a
 * category with a presenter method of the same shape. The view receives that page along with a
 * result code and message.
 */
package com.fentaren.tips.digital.contract;

import com.fentaren.common.entity.DigitalNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface DigitalNewsListContract {
    interface DigitalNewsListView extends MvpView {
        void handleNews(int code, String message, List<DigitalNews> entity);
    }

    interface Model extends MvpModel {
        /**
         * page selects which page of the category to fetch.
         */
        Observable<BaseEntity<List<DigitalNews>>>fetchNews(String category, int page);
    }

    /**
     * DigitalNewsListContract.Model is written out in full because the simple name Model here
     * refers to the type parameter.
     */
    abstract class Presenter<Model> extends BasePresenter<DigitalNewsListContract.Model, DigitalNewsListView> {
        public abstract void loadNews(String category, int page);
    }
}
