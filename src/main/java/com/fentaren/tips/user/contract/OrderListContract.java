package com.fentaren.tips.user.contract;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface OrderListContract {

    /**
     * The same userId, page and size shape serves both the sports and digital plan lists.
     */
    abstract class Presenter<Model> extends BasePresenter<OrderListContract.Model, OrderListView> {

        public abstract void loadSportsPlans(String userId, int page, int size);

        public abstract void loadDigitalPlans(String userId, int page, int size);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> requestSportsPlans(String userId, int page, int size);

        Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> requestDigitalPlans(String userId, int page, int size);

    }

    /**
     * Generic so one view can take either plan list.
     */
    interface OrderListView<T> extends MvpView {

        /**
         * Both plan kinds arrive through this one method, so type tells sports and digital pages
         * apart.
         */
        void handlePlans(int type, String userId, PageRecord<List<T>> pageRecord);

    }
}
