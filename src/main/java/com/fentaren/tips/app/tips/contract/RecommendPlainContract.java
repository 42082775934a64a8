/*
 * Groups the MVP roles for paged expert plans. The model has two paged fetches, one returning
 * digital plans and one returning sports plans, each wrapped as a PageRecord inside a BaseEntity.
 * The presenter declares one load method per fetch with the same parameters. The view gets a
 * single callback with a code, a message and a HomeInfo.
 */
package com.fentaren.tips.app.tips.contract;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface RecommendPlainContract {

    interface Model extends MvpModel {
        /**
         * Both fetches return page pageNum of the plans for gameId; sports plans are also filtered
         * by gameTag.
         */
        Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> fetchDigitalPlans(
                String gameId, int pageSize, int pageNum);

        /**
         * gameTag is the only parameter the digital fetch lacks.
         */
        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchSportsPlans(
                String gameId, int pageSize, int pageNum, int gameTag);
    }

    interface RecommendView extends MvpView {
        void onRecommendLoaded(int code, String message, HomeInfo data);
    }

    abstract class Presenter<Model> extends BasePresenter<RecommendPlainContract.Model, RecommendView> {

        /**
         * Takes the same arguments as fetchDigitalPlans.
         */
        public abstract void loadDigitalPlans(String gameId, int pageSize, int pageNum);

        /**
         * Takes the same arguments as fetchSportsPlans, including gameTag.
         */
        public abstract void loadSportsPlans(String gameId, int pageSize, int pageNum, int gameTag);
    }
}
