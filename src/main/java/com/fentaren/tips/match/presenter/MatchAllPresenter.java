/*
 * Loads one page of all matches without a loading indicator, passing code, message and page to
 * handleAllMatches and an HTTP error to handleException.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.MatchAllContract;
import com.fentaren.tips.match.model.MatchAllModel;

import java.util.List;

public class MatchAllPresenter extends MatchAllContract.Presenter<MatchAllModel> {

    @Override
    public void loadAllMatches(int pageSize, int page) {
        // pageSize and page go to the model unchanged. The view receives the raw page, so it must
        // handle a failure code or a null page.
        subscribe(getModel().fetchAllMatches(pageSize, page), new HttpObserver<BaseEntity<PageRecord<List<SportsExpertPlan>>>>(getContext(),false) {
            @Override
            public void onSuccess(BaseEntity<PageRecord<List<SportsExpertPlan>>> data) {
                getView().handleAllMatches(data.getCode(), data.getMessage(), data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
