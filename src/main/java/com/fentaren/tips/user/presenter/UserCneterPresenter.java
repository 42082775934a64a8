/*
 * Requests the user profile from the model and routes the reply. A successful body goes to the
 * view's setUsetInforData, a failed body only shows its message as a toast, and transport errors
 * go to the view's handleException.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.contract.UserCneterContract;
import com.fentaren.tips.user.model.UserCenterModel;

/**
 * Loads the user info when asked by the view.
 */
public class UserCneterPresenter extends UserCneterContract.Presenter<UserCenterModel> {
    @Override
    public void loadUserInfo() {
        HttpObserver<BaseEntity<UserInfo>> observer = new HttpObserver<BaseEntity<UserInfo>>(getContext(), false, true) {

            @Override
            public void onNext(BaseEntity<UserInfo> value) {
                handleResult(value);
            }

            private void handleResult(BaseEntity<UserInfo> value) {
                if (value.isSuccess()) {
                    UserCneterPresenter.this.getView().setUsetInforData(value.getData());
                } else {
                    // On failure the view is not updated, so it keeps whatever data it showed
                    // before.
                    ToastUtils.show(value.getMessage());
                }
            }

            @Override
            public void onHttpError(HttpException h) {
                UserCneterPresenter.this.getView().handleException(h);
            }
        };
        // The observer is built first and then subscribed to the model's request, so both reply
        // paths are in place before the call starts.
        subscribe(getModel().requestUserInfo(), observer);
    }
}
