/*
 * Requests award detail for a gid and pid pair and unwraps the BaseEntity envelope, so the view
 * receives code, message and data as separate arguments. HTTP errors are passed to
 * handleException.
 */
package com.fentaren.tips.tools.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.tools.contract.AwardResultDetailContract;
import com.fentaren.tips.tools.entity.AwardResultDetail;
import com.fentaren.tips.tools.model.AwardResultDetailModel;

public class AwardResultDetailPresenter extends AwardResultDetailContract.Presenter<AwardResultDetailModel> {


    @Override
    public void loadDetail(String gid, String pid) {
        subscribe(getModel().requestDetail(gid, pid), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                showDetail((BaseEntity<AwardResultDetail>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void showDetail(BaseEntity<AwardResultDetail> result) {
                // Code and message travel alongside the payload, leaving the view to decide what a
                // non-success code means.
                getView().showDetail(result.getCode(), result.getMessage(), result.getData());
            }

        });
    }
}
