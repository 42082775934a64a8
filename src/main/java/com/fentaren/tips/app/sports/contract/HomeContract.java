/*
 * Declares the home screen's model, view and presenter roles. The model returns observables of
 * wrapped home info, a paged quick-news record and a match list. The view receives home info and
 * news pages, and the presenter exposes a single load entry point.
 */
package com.fentaren.tips.app.sports.contract;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * Contract binding the home model, view and presenter types together; MainHomeFragment implements
 * View and holds a HomePresenter.
 */
public interface HomeContract {

    /**
     * m层
     */
    interface Model extends MvpModel {
        Observable<BaseEntity<HomeInfo>> fetchHomeInfo();

        /**
         * pageNum and pageSize are passed straight through. The result wraps a PageRecord holding
         * the news list.
         */
        Observable<BaseEntity<PageRecord<List<QuickNews>>>> fetchQuickNews(int pageNum, int pageSize);

        Observable<BaseEntity<List<MatchData>>> fetchMatches();
    }

    /**
     * v层
     */
    interface View extends MvpView {
        void showHomeInfo(HomeInfo homeInfo);
        void showQuickNews(PageRecord<List<QuickNews>> result);
    }

    /**
     * p层
     *
     * @param <Model> 泛型由子类具体指定类型
     */
    abstract class Presenter<Model> extends BasePresenter<HomeContract.Model, HomeContract.View> {
        /**
         * MainHomeFragment calls this from loadData on every refresh, including the automatic
         * first refresh and each return of the network.
         */
        public abstract void loadHomeInfo();
    }
}
