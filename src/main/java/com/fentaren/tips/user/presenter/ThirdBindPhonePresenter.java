/*
 * Binds a phone number to a third-party login and routes the reply to one of four outcomes by its
 * code.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.contract.ThirdBindPhoneContract;
import com.fentaren.tips.user.model.ThirdBindPhoneModel;

public class ThirdBindPhonePresenter extends ThirdBindPhoneContract.Presenter<ThirdBindPhoneModel> {
    @Override
    public void bindPhone(final String phone, String plateform, String plateName) {
        // phone is final so the anonymous observer can pass it back to the view; plateform and
        // plateName only reach the model.
        subscribe(getModel().requestBindPhone(phone, plateform, plateName), new HttpObserver(getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            public void handleResult(BaseEntity result) {
                // Success calls handlNoBind with the phone, code 1034 calls handlHasBind with the
                // server message, code 1037 calls handlNoRegister with the phone, and any other
                // code shows a toast.
                if (result.isSuccess()) {
                    getView().handlNoBind(phone);
                } else if (result.getCode() == 1034) {
                    getView().handlHasBind(result.getMessage());
                } else if (result.getCode() == 1037) {
                    getView().handlNoRegister(phone);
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
}
