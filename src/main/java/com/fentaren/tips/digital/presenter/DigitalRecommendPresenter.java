/*
 * Loads one page of plan recommendations for a game and forwards the code, message and paged
 * record unchanged to the view. Page size and number come from the caller each time, so the view
 * owns the paging state. Transport errors go to handleException rather than the recommendation
 * handler.
 */
package com.fentaren.tips.digital.presenter;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.digital.contract.DigitalRecommendContract;
import com.fentaren.tips.digital.model.DigitalRecommendModel;

import java.util.List;

public class DigitalRecommendPresenter extends DigitalRecommendContract.Presenter<DigitalRecommendModel> {
    @Override
    public void loadRecommendations(String gameId, int pageSize, int pageNum) {
        subscribe(getModel().fetchRecommendations(gameId, pageSize, pageNum), new HttpObserver<BaseEntity<PageRecord<List<DigitalExpertPlan>>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<PageRecord<List<DigitalExpertPlan>>> response) {
                getView().handleRecommendations(response.getCode(), response.getMessage(), response.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
