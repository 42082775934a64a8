/*
 * Handles registration: resending the SMS code, submitting the registration and fetching a captcha
 * image. Results are told apart by the REQ_ constants 0, 1 and 2. These values overlap other
 * screens' codes, so they only mean something inside this presenter.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.request.UserRegisterRequest;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

/**
 * 注册：重发验证码、注册、图形验证码
 */
public class RegisterViewModel extends BasePresenter {
    public static final int REQ_SEND_CODE = 0;
    public static final int REQ_REGISTER = 1;
    public static final int REQ_IMG_CODE = 2;

    /**
     * Always sends ACTION_REGISTER, the same body that LoginViewModel.checkPhone sends.
     */
    public void sendVerifyCode(String phone, String captchaId, String captcha) {
        executeSingle(createService(FitnessApi.class).sendCode(CodeRequests.body(phone, CodeRequests.ACTION_REGISTER, captchaId, captcha)),
                new HttpCompletableObserver(getContext(), REQ_SEND_CODE, this));
    }

    public void register(UserRegisterRequest request) {
        execute(createService(FitnessApi.class).register(request), new HttpSubscriber(getContext(), REQ_REGISTER, this));
    }

    public void getImgCode() {
        execute(createService(FitnessApi.class).getImgCode(), new HttpSubscriber(getContext(), REQ_IMG_CODE, this));
    }
}
