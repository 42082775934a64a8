/*
 * Binds the recommendation detail page: loadRecommendDetail(id) pairs with fetchRecommendDetail,
 * and buyRecommend(paymethod, id) pairs with requestBuyRecommend.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.match.entity.RecommendDetail;

import io.reactivex.Observable;

/**
 * 推荐详情约束
 */
public interface RecommendDetailContract {

    abstract class Presenter<Model> extends BasePresenter<RecommendDetailContract.Model, RecommendDetailView> {
        public abstract void loadRecommendDetail(String id);

        public abstract void buyRecommend(String paymethod, String id);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<RecommendDetail>> fetchRecommendDetail(String id);

        /**
         * Takes a userid as well as the id and returns the price as a String payload.
         */
        Observable<BaseEntity<String>> fetchRecommendPrice(String userid, String id);

        Observable<BaseEntity<Object>> requestBuyRecommend(String paymethod, String id);
    }


    interface RecommendDetailView extends MvpView {
        void handleRecommendDetail(int code, String message, RecommendDetail recommendDetail);

        /**
         * Receives the whole BaseEntity with an Object payload, unlike handleRecommendDetail,
         * which gets the code, message and payload as separate arguments.
         */
        void handleBuyResult(BaseEntity<Object> result);
    }
}
