/*
 * Loads data for the user's own page: the user info and the discover groups, each through its own
 * request whose data is handed to the view on success.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.contract.MineContract;
import com.fentaren.tips.user.model.MineModel;

import java.util.List;

public class MinePresenter extends MineContract.Presenter<MineModel> {

    /**
     * Fetches the user info each time it is called.
     */
    @Override
    public void loadUserInfo() {
        // A failed reply toasts the server message, and transport errors go to handleException.
        subscribe(getModel().requestUserInfo(), new HttpObserver(getContext(), false, true) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            public void handleResult(BaseEntity<UserInfo> result) {
                if (result.isSuccess()) {
                    getView().handleUserInfo(result.getData());
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

    @Override
    public void loadDiscoverGroups() {
        // Both kinds of failure are dropped here: onHttpError does nothing, and a non-success
        // reply reaches neither the view nor a toast. The view only ever hears of successful group
        // lists.
        subscribe(getModel().requestDiscoverGroups(), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
            }

            public void handleResult(BaseEntity<List<DiscoverGroup>> result) {
                if (result.isSuccess()) {
                    getView().handleDiscoverGroups(result.getData());
                }
            }
        });
    }
}
