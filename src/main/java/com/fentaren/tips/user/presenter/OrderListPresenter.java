/*
 * Loads the user's purchased plans, sports or digital, by state and page. Both kinds report
 * through the same view method, handlePlans, with code, message and data, and success checks are
 * left to the view.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.user.contract.OrderListContract;
import com.fentaren.tips.user.model.OrderListModel;

import java.util.List;

public class OrderListPresenter extends OrderListContract.Presenter<OrderListModel> {


    @Override
    public void loadSportsPlans(String state, int pageSize, int pageNum) {
        // state, pageSize and pageNum go to the model unchanged, with no check on their range.
        subscribe(getModel().requestSportsPlans(state, pageSize, pageNum), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<PageRecord<List<SportsExpertPlan>>> result) {
                // Every reply is passed on, success or not, so on failure the view sees the server
                // code and message together with whatever data the reply held.
                getView().handlePlans(result.getCode(), result.getMessage(), result.getData());
            }
        });
    }

    @Override
    public void loadDigitalPlans(String state, int pageSize, int pageNum) {
        subscribe(getModel().requestDigitalPlans(state, pageSize, pageNum), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                // Transport errors never reach handlePlans; the view learns of them only through
                // handleException.
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<PageRecord<List<DigitalExpertPlan>>> result) {
                getView().handlePlans(result.getCode(), result.getMessage(), result.getData());
            }
        });
    }
}
