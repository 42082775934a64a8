/*
 * Loads the expert ranking list for a type and game through the model and forwards the raw code,
 * message and list to the view, leaving success checks to it. Transport failures go to
 * handleException instead.
 */
package com.fentaren.tips.digital.presenter;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.digital.contract.DigitalMasterContract;
import com.fentaren.tips.digital.model.DigitalMasterModel;

import java.util.List;

public class DigitalMasterPresenter extends DigitalMasterContract.Presenter<DigitalMasterModel> {
    @Override
    public void loadExperts(String type, String gameId) {
        subscribe(getModel().fetchExperts(type, gameId), new HttpObserver<BaseEntity<List<DigitalExpertInfo>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<List<DigitalExpertInfo>> response) {
                getView().handleExperts(response.getCode(), response.getMessage(), response.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
