/*
 * MVP contract for paged plan recommendations of one game. The model returns a PageRecord of plans
 * for a game id, page size and page number. The presenter loads with the same arguments, and the
 * view receives the page together with a result code and message.
 */
package com.fentaren.tips.digital.contract;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface DigitalRecommendContract {
    interface DigitalRecommendView extends MvpView {
        void handleRecommendations(int code, String message, PageRecord<List<DigitalExpertPlan>> entity);
    }

    interface Model extends MvpModel {
        /**
         * Results come back wrapped in PageRecord, so paging information travels with the plan
         * list.
         */
        Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>>fetchRecommendations(String gameId, int pageSize, int pageNum);
    }

    /**
     * The superclass is bound to DigitalRecommendContract.Model by its full name because the type
     * parameter Model hides the nested interface.
     */
    abstract class Presenter<Model> extends BasePresenter<DigitalRecommendContract.Model, DigitalRecommendView> {
        public abstract void loadRecommendations(String gameId, int pageSize, int pageNum);
    }
}
