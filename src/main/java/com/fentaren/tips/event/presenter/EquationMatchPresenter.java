/*
 * Loads and submits the equation record for an item id and ai id pair, both through an
 * HttpObserver given true as its second argument. The load hands code, message and data together
 * to showEquation, which leaves the success decision to the view. The submit reports every outcome
 * through onRequestError, whether or not the server accepted it.
 */
package com.fentaren.tips.event.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.event.contract.EquationMatchContract;
import com.fentaren.tips.event.entity.EquationMatchEntity;
import com.fentaren.tips.event.model.EquationMatchModel;

public class EquationMatchPresenter extends EquationMatchContract.Presenter<EquationMatchModel>{
    @Override
    public void loadEquation(String itemId, String aiId) {
        subscribe(getModel().fetchEquation(itemId, aiId), new HttpObserver<BaseEntity<EquationMatchEntity>>(getContext(), true) {
            @Override
            public void onNext(BaseEntity<EquationMatchEntity> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<EquationMatchEntity> result) {
                getView().showEquation(
                        result.getCode(),
                        result.getMessage(),
                        result.getData()
                );
            }
        });
    }

    @Override
    public void submitEquation(String itemId, String aiId) {
        subscribe(getModel().postEquation(itemId, aiId), new HttpObserver<BaseEntity<Object>>(getContext(), true) {
            @Override
            public void onNext(BaseEntity<Object> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                // With no reply to read, the view gets -1 and a null message, so onRequestError
                // has to accept a null message.
                getView().onRequestError(
                        -1,
                        null
                );
            }

            public void handleResult(BaseEntity<Object> result) {
                // A reply reaches onRequestError even when it succeeded; the view can tell success
                // from failure only by the code.
                getView().onRequestError(
                        result.getCode(),
                        result.getMessage()
                );
            }
        });
    }
}
