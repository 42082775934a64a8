/*
 * Declares the MVP contract for a paged news list. The model queries by news type and page number,
 * the presenter exposes loadNews, and the view receives the code, message and news list.
 */
package com.fentaren.common.activity;

import com.fentaren.common.entity.LeagueNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface LeagueNewsListContract {

    interface Model extends MvpModel {
        Observable<BaseEntity<List<LeagueNews>>> queryNews(String newsType, int page);
    }

    interface View extends MvpView {
        void handleLeagueNewsResult(int code, String msg, List<LeagueNews> leagueNewsList);
    }

    abstract class Presenter<Model> extends BasePresenter<LeagueNewsListContract.Model,
            View> {
        public abstract void loadNews(String newsType, int page);
    }
}
