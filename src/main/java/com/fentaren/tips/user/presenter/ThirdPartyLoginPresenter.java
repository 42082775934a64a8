/*
 * Sends a third-party login request through the model and turns the reply into a stored session or
 * a view callback. A successful body becomes a login record that goes to LoginHelper.login, and
 * then the view gets handResult(true, ...). Code 1035 reaches the view as handResult(false, ...)
 * with the same platform values. Any other failed body only shows its message, and transport
 * errors go to the view's handleException.
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.contract.ThirdPartyLoginContract;
import com.fentaren.tips.user.entity.ThirdQuickLoginResult;
import com.fentaren.tips.user.model.ThirdPartyLoginModel;
import com.fentaren.tips.user.utils.LoginHelper;

public class ThirdPartyLoginPresenter extends ThirdPartyLoginContract.Presenter<ThirdPartyLoginModel> {

    @Override
    public void loginWithThirdParty(String plateform, String plateName, String openid, String accessToken, String unionid) {
        HttpObserver<BaseEntity<ThirdQuickLoginResult>> observer = new HttpObserver<BaseEntity<ThirdQuickLoginResult>>(getContext(), false, true) {

            @Override
            public void onNext(BaseEntity<ThirdQuickLoginResult> value) {
                handleResult(value);
            }

            private void handleResult(BaseEntity<ThirdQuickLoginResult> value) {
                if (value.isSuccess()) {
                    ThirdQuickLoginResult result = value.getData();
                    // The record's first argument is null and its time is now. The token goes into
                    // the tag and the app id into the remark because LoginHelper.login reads those
                    // two fields to save the user token.
                    LoginRecordEntity recordEntity = new LoginRecordEntity(null, result.getNickid(), result.getHeadImgPath(), result.getPhone(), result.getCustomid(), System.currentTimeMillis());
                    recordEntity.setTag(result.getToken());
                    recordEntity.setRemark(result.getAppid());
                    // getContext() must return a BaseActivity here, or the cast throws
                    // ClassCastException.
                    LoginHelper.login((BaseActivity) ThirdPartyLoginPresenter.this.getContext(), recordEntity);
                    ThirdPartyLoginPresenter.this.getView().handResult(true, value.getData(), plateform, plateName);
                } else {
                    // Code 1035 is the only failure passed on to the view, together with whatever
                    // data the body carries.
                    if (value.getCode() == 1035) {
                        ThirdPartyLoginPresenter.this.getView().handResult(false, value.getData(), plateform, plateName);
                    } else {
                        ToastUtils.show(value.getMessage());
                    }
                }
            }

            @Override
            public void onHttpError(HttpException h) {
                ThirdPartyLoginPresenter.this.getView().handleException(h);
            }
        };
        // Nothing reaches the view until the observer's onNext or onHttpError fires for this
        // request.
        subscribe(getModel().requestThirdPartyLogin(plateform, plateName, openid, accessToken, unionid), observer);
    }

}
