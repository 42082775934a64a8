/*
 * Fetches the league-name list and passes it straight to showLeagues, with transport errors sent
 * to handleException. The model returns a bare List rather than a BaseEntity, so there is no
 * success code to check.
 */
package com.fentaren.tips.event.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.event.contract.CompositeContract;
import com.fentaren.tips.event.entity.LeaguesName;
import com.fentaren.tips.event.model.CompositeModel;

import java.util.List;

public class CompositePresenter extends CompositeContract.Presenter<CompositeModel> {
    @Override
    public void loadLeagues() {
        // The false flag sits in the constructor slot that LeagueEventListPresenter fills from its
        // isLoadingEnabled argument.
        subscribe(getModel().fetchLeagues(), new HttpObserver<List<LeaguesName>>(getContext(), false) {
            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            @Override
            public void onNext(List<LeaguesName> result) {
                handleResult(result);
            }

            public void handleResult(List<LeaguesName> data) {
                getView().showLeagues(data);
            }
        });
    }
}
