/*
 * Loads the latest award results for a numeric results type and passes the list straight to the
 * view, with HTTP errors routed to handleException.
 */
package com.fentaren.tips.tools.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.tools.contract.AwardResultContract;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.model.AwardResultModel;

import java.util.List;

public class AwardResultPresenter extends AwardResultContract.Presenter<AwardResultModel> {
    @Override
    public void loadResults(int resultsType) {
        subscribe(getModel().requestResults(resultsType), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                // Here the emitted value is a bare list, not a BaseEntity, so no code or message
                // reaches the view; any other type fails this cast.
                showResults((List<AwardResult>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void showResults(List<AwardResult> results) {
                getView().showResults(results);
            }
        });
    }
}
