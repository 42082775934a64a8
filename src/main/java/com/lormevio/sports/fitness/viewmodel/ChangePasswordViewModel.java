/*
 * Sends the password-reset requests: an SMS code, the user update and an image captcha. Each
 * request tags its observer or subscriber with one of the REQ_ constants, and that tag is how the
 * results are told apart.
 */
package com.lormevio.sports.fitness.viewmodel;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.request.UserUpdateRequest;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

/**
 * 忘记/修改密码：发送验证码、重设密码、图形验证码
 */
public class ChangePasswordViewModel extends BasePresenter {
    public static final int REQ_UPDATE_USER = 1;
    public static final int REQ_SEND_CODE = 3;
    public static final int REQ_IMG_CODE = 9;

    /**
     * action goes into the body unchanged, unlike the register and login screens, which fix it to
     * ACTION_REGISTER.
     */
    public void sendVerifyCode(String phone, int action, String captchaId, String captcha) {
        executeSingle(createService(FitnessApi.class).sendCode(CodeRequests.body(phone, action, captchaId, captcha)),
                new HttpCompletableObserver(getContext(), REQ_SEND_CODE, this));
    }

    public void updateUser(UserUpdateRequest request) {
        executeSingle(createService(FitnessApi.class).updateUser(request), new HttpCompletableObserver(getContext(), REQ_UPDATE_USER, this));
    }

    public void requestImgCode() {
        execute(createService(FitnessApi.class).getImgCode(), new HttpSubscriber(getContext(), REQ_IMG_CODE, this));
    }
}
