/*
 * Requests the user through MineModel and routes the outcome to the view: user data on success, a
 * toast for a server-reported failure, and the view's exception handler for HTTP errors.
 */
package com.fentaren.tips.app.cooperate.presenter;

import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.app.cooperate.contract.MineContract;
import com.fentaren.tips.app.cooperate.model.MineModel;

/**
 * Loads the user when asked by the view.
 */
public class MinePresenter extends MineContract.Presenter<MineModel> {
    @Override
    public void loadUser() {
        subscribe(getModel().fetchUser(), new HttpObserver<BaseEntity<UserInfo>>(getContext(), false,true) {
            @Override
            public void onSuccess(BaseEntity<UserInfo> o) {
                // A response that arrived but reports failure shows the server's message as a
                // toast and leaves the view's user display unchanged.
                if (o.isSuccess()){
                    getView().showUser(o.getData());
                } else {
                    ToastUtils.show(o.getMessage());
                }
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
