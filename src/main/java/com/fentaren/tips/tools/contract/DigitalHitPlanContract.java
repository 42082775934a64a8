/*
 * Defines the previous-hit plans screen for a gid and pid. requestPlans emits a BaseEntity around
 * a PageRecord of DigitalExpertPlan lists, and showPlans receives the code, message and that
 * PageRecord apart.
 */
package com.fentaren.tips.tools.contract;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 上期命中计划
 */
public interface DigitalHitPlanContract {

    interface Model extends MvpModel {
        Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> requestPlans(String gid, String pid);
    }

    interface View extends MvpView {
        void showPlans(int code, String message, PageRecord<List<DigitalExpertPlan>> pageRecord);
    }

    abstract class Presenter<M> extends BasePresenter<Model, View> {
        /**
         * Takes the same gid and pid pair that requestPlans needs.
         */
        public abstract void loadPlans(String gid, String pid);
    }
}
