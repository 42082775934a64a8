/*
 * Sends a password change, built by the caller as a parameter map, and reports the result. The
 * server message is always toasted, and success also tells the view; transport errors go to the
 * view's handleException.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.contract.ChangePasswordContract;
import com.fentaren.tips.user.model.ChangePasswordModel;

import java.util.HashMap;

public class ChangePasswordPrensenter extends ChangePasswordContract.Presenter<ChangePasswordModel> {
    @Override
    public void changePassword(HashMap<String, String> paramsMap) {
        subscribe(getModel().requestChangePassword(paramsMap), new HttpObserver(this.getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<Object> result) {
                // The toast comes before the success check, so a successful change also shows the
                // server message.
                ToastUtils.show(result.getMessage());
                if (result.isSuccess()) {
                    getView().handleChangePasswordSuccess();
                }
            }
        });
    }
}
