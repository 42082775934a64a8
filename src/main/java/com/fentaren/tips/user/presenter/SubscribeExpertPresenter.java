/*
 * Loads one page of subscribed experts and forwards each reply's code, message and paged
 * ExpertInfo list to the view without checking success. Transport errors take the separate
 * handleException path.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.user.contract.SubscribeExpertContract;
import com.fentaren.tips.user.model.SubscribeExpertModel;

import java.util.List;

public class SubscribeExpertPresenter extends SubscribeExpertContract.Presenter<SubscribeExpertModel> {
    @Override
    public void loadExperts(int pageSize, int pageNum) {
        // pageSize and pageNum go to the model as given. No paging state is kept here, so the
        // caller tracks which page to ask for next.
        subscribe(getModel().requestExperts(pageSize, pageNum), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<PageRecord<List<ExpertInfo>>> result) {
                getView().handleExperts(result.getCode(), result.getMessage(), result.getData());
            }
        });
    }
}
