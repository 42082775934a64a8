/*
 * Fetches match masters for a numeric type and game id, with no loading indicator. The code,
 * message and list go to handleMatchMasters, and an HTTP error goes to handleException.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.MatchMasterContract;
import com.fentaren.tips.match.entity.MatchMasterResult;
import com.fentaren.tips.match.model.MatchMasterModel;

import java.util.List;

public class MatchMasterPresenter extends MatchMasterContract.Presenter<MatchMasterModel> {

    @Override
    public void loadMatchMasters(int type, String gameId) {
        subscribe(getModel().fetchMatchMasters(type,gameId), new HttpObserver<BaseEntity<List<MatchMasterResult>>>(getContext(),false) {
            @Override
            public void onSuccess(BaseEntity<List<MatchMasterResult>> data) {
                // The list is forwarded unchecked, so a failed reply can arrive with null data.
                getView().handleMatchMasters(data.getCode(),data.getMessage(),data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
