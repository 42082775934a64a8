/*
 * Drives the SMS-code screen. loadImageCode builds a captcha image URL and passes it straight to
 * the view, and sendSmsCode sends the model's SMS request and routes the reply to one of four
 * outcomes. No state is kept between calls. Each reply goes through the anonymous HttpObserver,
 * which splits transport failures (onHttpError) from server replies (onNext).
 */
package com.fentaren.tips.user.presenter;

import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.DeviceIdUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.contract.BaseSmsContract;
import com.fentaren.tips.user.model.BaseSmsModel;

import javax.annotation.Nullable;

public class BaseSmsPresenter extends BaseSmsContract.Presenter<BaseSmsModel> {

    /**
     * Builds the captcha URL from the device id, the source and the app version code, then hands
     * it to the view. This runs on every call, so each call gets a new URL.
     */
    @Override
    public void loadImageCode() {
        // The trailing random number keeps the captcha image from being cached
        String imagerUrl = UrlConfig.getInstance().getApiUrl() + "/public/phyzm.yzm" +
                "?imei=" + DeviceIdUtils.getDeviceId()
                + "&source=" + ChannelHelper.getSourceId()
                + "&mobileType=" + "1" + "&loginType=" + "1"
                + "&appVersion=" + AppUtils.getVersionCode(getContext()) + "&"
                + Math.random() * 1000000000;
        // The URL fixes mobileType and loginType at 1 and ends with the random double after a bare
        // & with no key name. Java prints doubles of 10^7 and up in E notation, so a draw of 0.5
        // appends 5.0E8.
        getView().setImageCode(imagerUrl);
    }

    @Override
    public void sendSmsCode(String phoneNumber, @Nullable String imageCode, String type) {
        // imageCode may be null; it reaches the model as given, together with the phone number and
        // type.
        subscribe(getModel().requestSmsCode(phoneNumber, imageCode, type), new HttpObserver(this.getContext(), true, true) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void handleResult(BaseEntity result) {
                // A non-success reply with a code other than 1003 or 1033 is shown as a toast of
                // the server message. Those two codes cast the view to BaseSmsContract.SmsView, so
                // a view that does not implement it fails there with ClassCastException.
                if (result.isSuccess()) {
                    getView().afterGetSmsCode();
                } else if (result.getCode() == 1003) {
                    ((BaseSmsContract.SmsView) getView()).handleHasRegister();
                } else if (result.getCode() == 1033) {
                    ((BaseSmsContract.SmsView) getView()).handleHasNeedImageCode();
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }

    @Override
    public void checkImageCodeNeeded() {

    }
}
