/*
 * MVP contract for a recommendation detail screen with purchase. The model offers three requests:
 * loading the detail, buying a recommendation and checking its purchase status. The presenter
 * exposes loading and buying, each keyed by a recommendation id. The view gets the detail with a
 * code and message, and the buy result as the whole response envelope.
 */
package com.fentaren.tips.digital.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.digital.entity.DigitalRecommendDetail;

import io.reactivex.Observable;

public interface DigitalRecommendDetailContract {
    interface DigitalRecommendDetailView extends MvpView {
        void handleRecommendDetail(int code, String message, DigitalRecommendDetail entity);
        /**
         * The whole BaseEntity is passed on, so the view reads the outcome of the purchase from
         * the envelope itself.
         */
        void handleBuyResult(BaseEntity<Object> entity);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<DigitalRecommendDetail>>fetchRecommendDetail(String playType);
        /**
         * The payload type is Object, so callers rely on the envelope rather than on typed
         * response data.
         */
        Observable<BaseEntity<Object>> requestBuy(String playType, String recommendId);
        Observable<BaseEntity<Object>> fetchPurchaseStatus(String recommendId);
    }

    /**
     * DigitalRecommendDetailContract.Model is named in full because the simple name Model inside
     * this class is the type parameter.
     */
    abstract class Presenter<Model> extends BasePresenter<DigitalRecommendDetailContract.Model, DigitalRecommendDetailView> {
        public abstract void loadRecommendDetail(String recommendId);
        public abstract void buyRecommend(String recommendId);
    }
}
