/*
 * Defines the match-score screen keyed by a date string. requestMatches emits a BaseEntity holding
 * a MatchData list, showMatches takes a code, a message and that list as separate arguments, and
 * loadMatches takes the same date.
 */
package com.fentaren.tips.tools.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.tools.entity.MatchData;

import io.reactivex.Observable;

import java.util.List;

/**
 * 体育赛事比分
 */
public interface AwardResultSportsContract {

    interface Model extends MvpModel {
        Observable<BaseEntity<List<MatchData>>> requestMatches(String date);
    }

    interface View extends MvpView {
        void showMatches(int code, String message, List<MatchData> matchList);
    }

    abstract class Presenter<M> extends BasePresenter<Model, View> {
        public abstract void loadMatches(String date);
    }
}
