/*
 * Loads match results for a date string through the model, unwraps the BaseEntity and gives the
 * view its code, message and MatchData list. HTTP errors go to handleException.
 */
package com.fentaren.tips.tools.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.tools.contract.AwardResultSportsContract;
import com.fentaren.tips.tools.entity.MatchData;
import com.fentaren.tips.tools.model.AwardResultSportsModel;

import java.util.List;

public class AwardResultSportsPresenter extends AwardResultSportsContract.Presenter<AwardResultSportsModel> {
    @Override
    public void loadMatches(String date) {
        subscribe(getModel().requestMatches(date), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                // Generic arguments are erased, so this cast checks only the outer BaseEntity
                // type; a wrong element type inside the list surfaces later, where the view reads
                // the items.
                showSportsResults((BaseEntity<List<MatchData>>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void showSportsResults(BaseEntity<List<MatchData>> result) {
                getView().showMatches(result.getCode(), result.getMessage(), result.getData());
            }

        });
    }
}
