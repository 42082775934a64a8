/*
 * MVP contract for the expert detail screen. The Model exposes two observable requests: the
 * expert's info, and a paged list of plans filtered by state, page size and page number. The
 * Presenter has one method for the first load and one for loading more. The View receives the
 * expert together with the first page, and later pages with a code and message.
 */
package com.fentaren.tips.digital.contract;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface DigitalExpertDetailContract {
    interface DigitalExpertDetailView extends MvpView {
        /**
         * Receives the expert and the first page of plans in one call so the header and list can
         * be filled together.
         */
        void handleExpertAndPlan(DigitalExpertInfo expertInfo, PageRecord<List<DigitalExpertPlan>> page);
        /**
         * Used for later pages; code and message carry the outcome beside the page.
         */
        void handleMorePlans(int code, String message, PageRecord<List<DigitalExpertPlan>> page);
    }
    interface Model extends MvpModel {
        Observable<BaseEntity<DigitalExpertInfo>>fetchExpertInfo(String expertId);
        Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> fetchExpertPlans(String expertId, String state, int pageSize, int pageNum);
    }

    /**
     * The superclass names DigitalExpertDetailContract.Model by its qualified name because, inside
     * this class, the simple name Model means the type parameter.
     */
    abstract class Presenter<Model> extends BasePresenter<DigitalExpertDetailContract.Model, DigitalExpertDetailView> {
        public abstract void loadPlans(String expertId, String state, int pageSize, int pageNum);
        public abstract void loadMorePlans(String expertId, String state, int pageSize, int pageNum);
    }
}
