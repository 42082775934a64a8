/*
 * Loads one page of historical records without a loading indicator. The code, message and page go
 * to handleHistoricalRecordResult, and an HTTP error goes to handleException.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.EquationRecordContract;
import com.fentaren.tips.match.model.EquationRecordModel;

public class EquationRecordPresenter extends EquationRecordContract.Presenter<EquationRecordModel> {

    @Override
    public void loadHistoricalRecord(String aiId, String type, int pageSize, int page) {
        // The model takes aiId before type, which is the reverse of the order
        // EquationDetailPresenter uses when it calls its model.
        subscribe(getModel().fetchHistoricalRecord(aiId, type, pageSize, page), new HttpObserver<BaseEntity<MatchPage>>(getContext(), false) {
            @Override
            public void onSuccess(BaseEntity<MatchPage> data) {
                getView().handleHistoricalRecordResult(data.getCode(), data.getMessage(), data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
