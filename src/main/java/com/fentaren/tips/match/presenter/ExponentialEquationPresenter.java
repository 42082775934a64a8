/*
 * Fetches the list of exponential equations for a type without a loading indicator. The code,
 * message and list go to the view, and an HTTP error goes to handleException.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.ExponentialEquationContract;
import com.fentaren.tips.match.model.ExponentialEquationModel;

import java.util.List;

public class ExponentialEquationPresenter extends ExponentialEquationContract.Presenter<ExponentialEquationModel> {

    @Override
    public void loadExponentialEquations(String type) {
        subscribe(getModel().fetchExponentialEquations(type), new HttpObserver<BaseEntity<List<EquationInfo>>>(getContext(), false) {
            @Override
            public void onSuccess(BaseEntity<List<EquationInfo>> data) {
                // Data is forwarded even when the code signals failure, so
                // handleExponentialEquations decides how to treat a non-success code or a null
                // list.
                getView().handleExponentialEquations(data.getCode(), data.getMessage(), data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
