/*
 * Loads the league filter list for a type and game type, which go to fetchFilters unchanged. A
 * successful reply goes to showFilters and an unsuccessful one shows its message in a short Toast.
 * A transport error is printed and then passed to handleException.
 */
package com.fentaren.tips.event.presenter;

import android.widget.Toast;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.event.contract.FilterContract;
import com.fentaren.tips.event.entity.LeaguesName;
import com.fentaren.tips.event.model.FilterModel;

import java.util.List;

public class FilterPresenter extends FilterContract.Presenter<FilterModel> {
    @Override
    public void loadFilters(int type, String gameType) {
        subscribe(getModel().fetchFilters(type, gameType), new HttpObserver<BaseEntity<List<LeaguesName>>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<List<LeaguesName>> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<List<LeaguesName>> result) {
                if (result.isSuccess()) {
                    getView().showFilters(result.getData());
                } else {
                    // The view gets no showFilters call here, so any filter list it already holds
                    // stays in place.
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
