/*
 * Loads an expert's trend chart entries for a game and user, limited by size. The code, message
 * and list go to handleExpertTrend, and an HTTP error goes to handleException.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.ExpertRecordContract;
import com.fentaren.tips.match.entity.ExpertTrendChart;
import com.fentaren.tips.match.model.ExpertRecordModel;

import java.util.List;

public class ExpertRecordPresenter extends ExpertRecordContract.Presenter<ExpertRecordModel> {


    @Override
    public void loadExpertTrend(String gameId, String userId, int size) {
        subscribe(getModel().fetchExpertTrend(gameId, userId, size), new HttpObserver<BaseEntity<List<ExpertTrendChart>>>(getContext()) {

            @Override
            public void onSuccess(BaseEntity<List<ExpertTrendChart>> data) {
                // The list is passed through without checks, so the view must check the code and
                // allow for null data.
                getView().handleExpertTrend(data.getCode(), data.getMessage(), data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
