package com.fentaren.tips.tools.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.tools.contract.TrendChartContract;
import com.fentaren.tips.tools.entity.TrendData;
import com.fentaren.tips.tools.model.TrendChartModel;

import java.util.ArrayList;

public class TrendChartPresenter extends TrendChartContract.Presenter<TrendChartModel> {

    @Override
    public void loadTrend(String gid, String trendKey, int tabIndex, boolean showProgress) {
        // tabIndex is not sent with the request. It is captured and handed back with the result.
        // showProgress fills the observer argument that the other presenters set to false.
        subscribe(getModel().requestTrend(gid, trendKey), new HttpObserver(getContext(), showProgress) {
            @Override
            public void onNext(Object o) {
                showTrendChart((BaseEntity<ArrayList<TrendData>>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void showTrendChart(BaseEntity<ArrayList<TrendData>> trendData) {
                getView().showTrend(trendData.getCode(), trendData.getMessage(), trendData.getData(), tabIndex);
            }

        });
    }
}
