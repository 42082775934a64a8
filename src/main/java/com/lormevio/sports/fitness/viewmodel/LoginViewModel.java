/*
 * Runs the login screen's requests: password login, third-party registration, SMS code sending and
 * the image captcha. Each request tags its subscriber or observer with a REQ_ code. Login,
 * registration and captcha return data through HttpSubscriber. The code request is a Completable
 * with no payload.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.request.SNSRegisterRequest;
import com.lormevio.sports.fitness.data.request.UserLoginRequest;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

/**
 * 登录、第三方登录、手机号校验(发送注册验证码)、图形验证码
 */
public class LoginViewModel extends BasePresenter {
    public static final int REQ_LOGIN = 0;
    public static final int REQ_SNS_REGISTER = 1;
    public static final int REQ_CHECK_PHONE = 3;
    public static final int REQ_IMG_CODE = 5;

    public void login(UserLoginRequest request) {
        execute(createService(FitnessApi.class).login(request), new HttpSubscriber(getContext(), REQ_LOGIN, this));
    }

    public void snsRegister(SNSRegisterRequest request) {
        execute(createService(FitnessApi.class).snsRegister(request), new HttpSubscriber(getContext(), REQ_SNS_REGISTER, this));
    }

    /**
     * This only sends a register-action SMS code with the captcha pair. No separate request checks
     * the phone.
     */
    public void checkPhone(String phone, String captchaId, String captcha) {
        executeSingle(createService(FitnessApi.class).sendCode(CodeRequests.body(phone, CodeRequests.ACTION_REGISTER, captchaId, captcha)),
                new HttpCompletableObserver(getContext(), REQ_CHECK_PHONE, this));
    }

    public void getImgCode() {
        execute(createService(FitnessApi.class).getImgCode(), new HttpSubscriber(getContext(), REQ_IMG_CODE, this));
    }
}
