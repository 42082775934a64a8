package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.LeagueIntegralContract;
import com.fentaren.tips.data.entity.LeagueIntegralData;
import com.fentaren.tips.data.model.LeagueIntegralModel;

/**
 * 赛季表格presenter实现
 */

public class LeagueIntegralPresenter extends LeagueIntegralContract.Presenter<LeagueIntegralModel> {

    @Override
    public void loadIntegral(String gameGid, String leagueId, String seasonId, boolean showLoading) {
        // Requests the table for one game, league and season. showLoading is passed straight to
        // the observer, so each caller decides whether loading is shown.
        subscribe(getModel().requestIntegral(gameGid,leagueId, seasonId),new HttpObserver<LeagueIntegralData>(getContext(),showLoading) {

            @Override
            public void onNext(LeagueIntegralData value) {
                getView().showIntegral(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }


}
