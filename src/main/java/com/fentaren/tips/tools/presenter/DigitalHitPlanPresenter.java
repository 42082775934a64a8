/*
 * Fetches expert plans for a gid and pid pair, delivered as a BaseEntity around a PageRecord of
 * DigitalExpertPlan lists. The view receives the envelope's code and message plus the page record,
 * and HTTP errors go to handleException.
 */
package com.fentaren.tips.tools.presenter;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.tools.contract.DigitalHitPlanContract;
import com.fentaren.tips.tools.model.DigitalHitPlanModel;

import java.util.List;

public class DigitalHitPlanPresenter extends DigitalHitPlanContract.Presenter<DigitalHitPlanModel> {

    @Override
    public void loadPlans(String gid, String pid) {
        subscribe(getModel().requestPlans(gid, pid), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                showHitPlans((BaseEntity<PageRecord<List<DigitalExpertPlan>>>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void showHitPlans(BaseEntity<PageRecord<List<DigitalExpertPlan>>> result) {
                // Only the BaseEntity layer is unwrapped; paging details and the plan list stay
                // inside the PageRecord for the view to read.
                getView().showPlans(result.getCode(), result.getMessage(), result.getData());
            }
        });
    }
}
