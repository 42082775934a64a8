/*
 * Loads an equation price by version and creates orders for a recommendation, with the loading
 * indicator on for both. Results go to the view as a code plus values, so an HTTP error shows up
 * as code -1 with nulls rather than as an exception.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.EquationDetailServiceContract;
import com.fentaren.tips.match.entity.EquationOrder;
import com.fentaren.tips.match.model.EquationDetailServiceModel;

public class EquationDetailServicePresenter extends EquationDetailServiceContract.Presenter<EquationDetailServiceModel> {
    @Override
    public void loadEquationPrice(String version) {
        subscribe(getModel().fetchEquationPrice(version), new HttpObserver<BaseEntity<Object>>(getContext(), true) {
            @Override
            public void onSuccess(BaseEntity<Object> data) {
                // Every response ends in handleEquationFailure. A server reply passes its code and
                // message and drops its data, and an HTTP error passes -1 and null.
                getView().handleEquationFailure(data.getCode(), data.getMessage());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleEquationFailure(-1, null);
            }
        });
    }

    @Override
    public void createEquationOrder(String recommendId, String token, String body) {
        subscribe(getModel().requestEquationOrder(recommendId, token, body), new HttpObserver<BaseEntity<EquationOrder>>(getContext(), true) {

            @Override
            public void onSuccess(BaseEntity<EquationOrder> data) {
                getView().handleEquationOrder(data.getCode(), data.getMessage(), data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                // An HTTP error reaches the view as code -1 with a null message and a null order,
                // so handleEquationOrder must accept null values.
                getView().handleEquationOrder(-1, null, null);
            }
        });
    }


}
