/*
 * Requests one page of recommended schemes for an item and match. A successful reply goes to
 * showSchemeList. An unsuccessful one shows its message through ToastUtils and leaves the view
 * unchanged, and transport errors go to handleException.
 */
package com.fentaren.tips.event.presenter;

import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.event.contract.EventDetailSchemeListContract;
import com.fentaren.tips.event.model.EventDetailSchemeListModel;

public class EventDetailSchemeListPresenter extends EventDetailSchemeListContract.Presenter<EventDetailSchemeListModel> {

    @Override
    public void loadSchemeList(String itemId, String matchId, int pageNum, int pageSize) {
        // The page number is passed before the page size, the reverse of the order
        // EventListPresenter uses for its page loaders.
        subscribe(getModel().fetchSchemeList(itemId, matchId, pageNum, pageSize), new HttpObserver<BaseEntity<RecommendList>>(getContext(), false) {
            @Override
            public void onNext(BaseEntity<RecommendList> result) {
                handleResult(result);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<RecommendList> result) {
                if (result.isSuccess()) {
                    getView().showSchemeList(result.getData());
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }
}
