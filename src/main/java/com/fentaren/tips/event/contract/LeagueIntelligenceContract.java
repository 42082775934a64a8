/*
 * Declares the league intelligence contract. loadIntelligence takes an itemId, the Model fetches
 * the matching IntelligenceData, and the View shows it through showIntelligence.
 */
package com.fentaren.tips.event.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.event.entity.IntelligenceData;

import io.reactivex.Observable;

public interface LeagueIntelligenceContract {

    /**
     * fetchIntelligence emits IntelligenceData directly, with no BaseEntity wrapper, keyed by itemId.
     */
    interface Model extends MvpModel {
        // 拉取联赛情报
        Observable<IntelligenceData> fetchIntelligence(String itemId);
    }

    interface View extends MvpView {
        // 显示联赛情报
        void showIntelligence(IntelligenceData intelligence);
    }

    /**
     * Model is the type parameter, so the superclass names LeagueIntelligenceContract.Model.
     */
    abstract class Presenter<Model> extends BasePresenter<LeagueIntelligenceContract.Model, View> {
        // 加载联赛情报
        public abstract void loadIntelligence(String itemId);
    }
}
