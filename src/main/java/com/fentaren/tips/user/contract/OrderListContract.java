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
     * The same state, page size and page number serve both the sports and digital plan lists.
     */
    abstract class Presenter<Model> extends BasePresenter<OrderListContract.Model, OrderListView> {

        public abstract void loadSportsPlans(String state, int pageSize, int pageNum);

        public abstract void loadDigitalPlans(String state, int pageSize, int pageNum);

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> requestSportsPlans(String state, int pageSize, int pageNum);

        Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> requestDigitalPlans(String state, int pageSize, int pageNum);

    }

    /**
     * Generic so one view can take either plan list.
     */
    interface OrderListView<T> extends MvpView {

        /**
         * Both plan kinds arrive through this one method, with the server code and message of the
         * reply.
         */
        void handlePlans(int code, String message, PageRecord<List<T>> pageRecord);

    }
}
