/*
 * Loads one page of the user's subscribed equations and hands each reply's code, message and data
 * to the view, which decides how to treat failures. Transport errors go to handleException
 * instead.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.user.contract.SubscribeEquationContract;
import com.fentaren.tips.user.model.SubscribeEquationModel;

import java.util.List;

public class SubscribeEquationPresenter extends SubscribeEquationContract.Presenter<SubscribeEquationModel> {

    @Override
    public void loadEquations(int pageSize, int pageNum) {
        subscribe(getModel().requestEquations(pageSize, pageNum), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<PageRecord<List<EquationInfo>>> result) {
                // There is no success check: a failed reply still reaches handleEquations,
                // carrying the server code and message so the view can tell it apart.
                getView().handleEquations(result.getCode(), result.getMessage(), result.getData());
            }
        });
    }
}
