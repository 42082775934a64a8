/*
 * Defines the MVP contract for the home screen. The Model supplies home page data, hot matches and
 * paged quick news as Observables. The View receives the home info and quick news page to display,
 * and the Presenter, bound to that Model and View, starts loading through loadHomeInfo.
 */
package com.fentaren.tips.app.cooperate.contract;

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

public interface HomeContract {

    interface Model extends MvpModel {

        Observable<BaseEntity<HomeInfo>> fetchHomePage();

        Observable<BaseEntity<List<MatchData>>> fetchHotMatches();

        /**
         * pageNumber and pageSize select the page of quick news; the result wraps the list in a
         * PageRecord.
         */
        Observable<BaseEntity<PageRecord<List<QuickNews>>>> fetchQuickNews(int pageNumber, int pageSize);
    }

    interface View extends MvpView {

        void showHome(HomeInfo homeInfo);

        void showQuickNews(PageRecord<List<QuickNews>> quickNews);

    }

    abstract class Presenter<M> extends BasePresenter<Model, View> {

        public abstract void loadHomeInfo();

    }

}
