/*
 * Fetches the league list from the model and passes it to the view's showLeagueList, with loading
 * always hidden. An HTTP failure goes to handleException instead.
 */
package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.LeagueListContract;
import com.fentaren.tips.data.entity.LeagueEntity;
import com.fentaren.tips.data.model.LeagueListModel;

/**
 * 列表presenter实现
 */

public class LeagueListPresenter extends LeagueListContract.Presenter<LeagueListModel> {

    @Override
    public void loadLeagueList() {
        // The false flag fixes loading off here, whereas the season and player loaders let their
        // callers choose.
        subscribe(getModel().requestLeagueList(), new HttpObserver<LeagueEntity>(getContext(), false) {

            @Override
            public void onNext(LeagueEntity value) {
                getView().showLeagueList(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

        });
    }


}
