/*
 * Fetches one page of award history for a lottery code through the model and hands the resulting
 * page record to the view unchanged. HTTP failures go to the view's handleException instead.
 */
package com.fentaren.tips.tools.presenter;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.tools.contract.AwardHistoryContract;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.model.AwardHistoryModel;

import java.util.List;

public class AwardHistoryPresenter extends AwardHistoryContract.Presenter<AwardHistoryModel> {
    @Override
    public void loadHistory(String lotteryCode, int page) {
        subscribe(getModel().requestHistory(lotteryCode, page), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                // Unchecked cast: the model's observable must emit a PageRecord, or a
                // ClassCastException is thrown here at runtime.
                showRecord((PageRecord<List<AwardResult>>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void showRecord(PageRecord<List<AwardResult>> record) {
                getView().showHistory(record);
            }
        });
    }
}
