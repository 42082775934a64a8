/*
 * Fetches intelligence for one item and shows it with showIntelligence, sending transport errors
 * to handleException.
 */
package com.fentaren.tips.event.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.event.contract.LeagueIntelligenceContract;
import com.fentaren.tips.event.entity.IntelligenceData;
import com.fentaren.tips.event.model.LeagueIntelligenceModel;

public class LeagueIntelligencePresenter extends LeagueIntelligenceContract.Presenter<LeagueIntelligenceModel> {
    @Override
    public void loadIntelligence(String itemId) {
        // The model yields IntelligenceData itself rather than a BaseEntity, so there is no code
        // to check. HttpObserver is given true here, unlike the false passed by
        // CompositePresenter.
        subscribe(getModel().fetchIntelligence(itemId), new HttpObserver<IntelligenceData>(getContext(), true) {
            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            @Override
            public void onNext(IntelligenceData result) {
                handleResult(result);
            }

            public void handleResult(IntelligenceData result) {
                getView().showIntelligence(result);
            }
        });
    }
}
