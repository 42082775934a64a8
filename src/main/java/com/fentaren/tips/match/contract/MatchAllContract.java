/*
 * Binds the all-matches page: loadAllMatches and fetchAllMatches take only pageSize and page, with
 * no game or type filter, and the PageRecord of SportsExpertPlan lists reaches handleAllMatches
 * with a code and message.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 全部比赛页面约束
 */
public interface MatchAllContract {

    abstract class Presenter<Model> extends BasePresenter<MatchAllContract.Model, MatchAllView> {
        /**
         * pageSize comes before the page number, as in the other paged contracts here.
         */
        public abstract void loadAllMatches(int pageSize, int page);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchAllMatches(int pageSize, int page);
    }

    interface MatchAllView extends MvpView {

        void handleAllMatches(int code, String message, PageRecord<List<SportsExpertPlan>> pageList);
    }
}
