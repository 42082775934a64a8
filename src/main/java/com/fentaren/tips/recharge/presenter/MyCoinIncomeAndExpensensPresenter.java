/*
 * Loads one page of the coin income and expense list and passes it to the view. The type and page
 * number go straight to the model. Errors go to handleException, and unsuccessful responses only
 * show a toast.
 */
package com.fentaren.tips.recharge.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.recharge.contract.MyCoinIncomeAndExpensensContract;
import com.fentaren.tips.recharge.entity.MyCoinIncomeAndExpensesListResult;
import com.fentaren.tips.recharge.model.MyCoinIncomeAndExpensensModel;

public class MyCoinIncomeAndExpensensPresenter extends MyCoinIncomeAndExpensensContract.Presenter<MyCoinIncomeAndExpensensModel>{


    @Override
    public void loadList(String type, int pageNum) {
        // The presenter keeps no paging state. The caller must track pageNum itself and decide
        // whether a result replaces or extends the list it already shows.
        subscribe(getModel().fetchList(type,pageNum), new HttpObserver<BaseEntity<MyCoinIncomeAndExpensesListResult>>(getContext(),false) {
            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
            }

            @Override
            public void handleSuccess(BaseEntity<MyCoinIncomeAndExpensesListResult> result) {
                if (result.isSuccess()) {
                    // The page is passed on as received, with no merging here.
                    getView().setListResult(result.getData());
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }
}
