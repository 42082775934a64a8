/*
 * Drives the match detail header: it loads title data, loads follow status and toggles following,
 * passing the caller's map to the model unchanged each time. Title data and follow status both end
 * in handleTitleData but come from different model calls, fetchTitleSummary and fetchTitleData.
 * Only loadTitleData checks isSuccess, and it toasts the message on failure. toggleFollow sends a
 * successful follow result to handleFollowResult and toasts the message otherwise, and every
 * transport error goes to handleException.
 */
package com.fentaren.tips.event.presenter;

import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.event.contract.MatchDetialContract;
import com.fentaren.tips.event.entity.MatchTitleData;
import com.fentaren.tips.event.model.MatchDetialModel;

import java.util.Map;

public class MatchDetialPresenter extends MatchDetialContract.Presenter<MatchDetialModel> {
    @Override
    public void loadTitleData(Map<String, String> options) {
        subscribe(getModel().fetchTitleSummary(options), new HttpObserver<BaseEntity<MatchTitleData>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<MatchTitleData> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<MatchTitleData> result) {
                if (result.isSuccess()) {
                    getView().handleTitleData(result.getData());
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }

    @Override
    public void loadFollowStatus(Map<String, String> options) {
        subscribe(getModel().fetchTitleData(options), new HttpObserver<BaseEntity<MatchTitleData>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<MatchTitleData> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<MatchTitleData> result) {
                // There is no isSuccess check, so the data of an unsuccessful reply reaches
                // handleTitleData too.
                getView().handleTitleData(result.getData());
            }
        });
    }

    @Override
    public void toggleFollow(Map params) {
        // This is the only request in these presenters built with the one-argument HttpObserver
        // constructor, so its second setting is whatever that constructor defaults to.
        subscribe(getModel().fetchFollow(params), new HttpObserver<BaseEntity<EventDetailFollowEntity>>(getContext()) {
            @Override
            public void onNext(BaseEntity<EventDetailFollowEntity> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<EventDetailFollowEntity> result) {
                if (result.isSuccess()) {
                    getView().handleFollowResult(result.getData());
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }
}
