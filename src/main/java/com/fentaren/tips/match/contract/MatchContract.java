/*
 * Binds the match page: loadMatches and loadMatchesByDate take the same gameId, pageSize and
 * pageNum and pair with fetchMatches and fetchMatchesByDate, which return the same paged type.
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
 * 赛事页面约束
 */
public interface MatchContract {

    abstract class Presenter<Model> extends BasePresenter<MatchContract.Model, MatchView> {
        public abstract void loadMatches(String gameId, int pageSize, int pageNum);

        public abstract void loadMatchesByDate(String gameId, int pageSize, int pageNum);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchMatches(String gameId, int pageSize, int pageNum);

        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchMatchesByDate(String gameId, int pageSize, int pageNum);
    }

    interface MatchView extends MvpView {
        /**
         * The view has only this callback for the result type that both fetch methods return, and
         * its first argument is named flag rather than code as in the other contracts.
         */
        void handleMatches(int flag, String message, PageRecord<List<SportsExpertPlan>> data);
    }
}
