/*
 * Bridges the equation detail screen to its model. Each load method starts one request through the
 * inherited subscribe helper and passes the response's code, message and data to the view, or
 * passes the HttpException to handleException. The two loads share no state, so they can run in
 * any order or at the same time.
 */
package com.fentaren.tips.match.presenter;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.match.contract.EquationDetailContract;
import com.fentaren.tips.match.model.EquationDetailModel;

public class EquationDetailPresenter extends EquationDetailContract.Presenter<EquationDetailModel> {

    /**
     * The showLoading flag is passed straight to HttpObserver. Code, message and data reach the view
     * unchecked, so handleEquationDetailResult must check the code and handle null data. HTTP
     * errors go to handleException instead.
     */
    @Override
    public void loadEquationDetail(String type, String aiId, boolean showLoading) {
        subscribe(getModel().fetchEquationDetail(type, aiId), new HttpObserver<BaseEntity<EquationInfo>>(getContext(), showLoading) {

            @Override
            public void onSuccess(BaseEntity<EquationInfo> data) {
                getView().handleEquationDetailResult(data.getCode(), data.getMessage(), data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

    @Override
    public void loadRecommendMatches(String type, String aiId, int pageSize, int pageNum) {
        // Unlike loadEquationDetail, this always turns the loading indicator on. pageSize and
        // pageNum go to the model unchanged, and the page is handed to the view as it arrives, so
        // handleRecommendMatchsResult must check the code and allow for a null page.
        subscribe(getModel().fetchRecommendMatches(type, aiId, pageSize, pageNum), new HttpObserver<BaseEntity<MatchPage>>(getContext(), true) {

            @Override
            public void onSuccess(BaseEntity<MatchPage> data) {
                getView().handleRecommendMatchsResult(data.getCode(),data.getMessage(),data.getData());
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
