/*
 * Verifies a user's identity for password recovery with an SMS code, plus an image code when the
 * server asks for one. It extends BaseSmsActivity: its presenter sends the SMS with type "1" and
 * loads the image code, while this class supplies the countdown and image views and reacts in
 * handleHasNeedImageCode. The visibility of the image-code row acts as the mode flag. It decides
 * whether the image code is sent and whether the next-step button needs it. The next step posts
 * phone, SMS code and the optional image code. On success it opens ForgetPWDSetNewPassWordActivity
 * with the returned sign message and closes this page.
 */
package com.fentaren.tips.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.KeyboardPaddingHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.entity.ForgetPwdPneResult;
import com.fentaren.tips.user.presenter.BaseSmsPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码验证身份页面
 */
public class ForgetPasswordActivity extends BaseSmsActivity<BaseSmsPresenter> implements TextWatcher, View.OnClickListener {

    private EditText edtYzm;
    private TextView tvYzm;
    private EditText edtImgYzm;
    private TextView tvPhoneNum;
    private ImageView ivDelecteSms;
    private ImageView ivDelecteImg;
    private ImageView ivImageCode;
    /**
     * Visibility of this row is the image-code flag read by onClick, setBtnRegisterEnable and
     * getYzmPostParams.
     */
    private LinearLayout llImageYzm;
    private TextView btnNextSteap;
    private View vLineImageFlag;

    private String phnNum;
    private KeyboardPaddingHelper keyboardPatchTips;

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(ForgetPasswordActivity.this);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // The key must match the one written in startForgetPwdActivity.
        phnNum = intent.getStringExtra("PHONE_NUM");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.forget_pwd);
    }

    @Override
    protected void initViews() {
        edtYzm = (EditText) findViewById(R.id.edt_yzm);
        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        edtImgYzm = (EditText) findViewById(R.id.edt_img_yzm);
        tvPhoneNum = (TextView) findViewById(R.id.tv_phone_num);
        ivDelecteSms = (ImageView) findViewById(R.id.iv_delecte_sms);
        ivDelecteImg = (ImageView) findViewById(R.id.iv_delecte_iamge);
        ivImageCode = (ImageView) findViewById(R.id.iv_image_code);
        llImageYzm = (LinearLayout) findViewById(R.id.ll_image_yzm);
        btnNextSteap = (TextView) findViewById(R.id.btn_next_steap);
        vLineImageFlag = findViewById(R.id.v_line_img_flag);


        findViewById(R.id.tv_yzm).setOnClickListener(this);
        findViewById(R.id.iv_delecte_sms).setOnClickListener(this);
        findViewById(R.id.iv_delecte_iamge).setOnClickListener(this);
        findViewById(R.id.btn_next_steap).setOnClickListener(this);
        keyboardPatchTips = new KeyboardPaddingHelper(this, findViewById(R.id.scv_root));
        keyboardPatchTips.attach();

        // Masks the middle four digits of an eleven-digit run, e.g. 13812345678 becomes
        // 138****5678.
        tvPhoneNum.setText(phnNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        // Both fields share one watcher; onTextChanged uses focus to tell which field changed.
        edtImgYzm.addTextChangedListener(this);
        edtYzm.addTextChangedListener(this);
        super.initViews();
    }

    @Override
    public void handleHasNeedImageCode() {
        // Showing the row makes the image code mandatory for the next-step button and includes it
        // in the SMS request and the post parameters.
        llImageYzm.setVisibility(View.VISIBLE);
        vLineImageFlag.setVisibility(View.VISIBLE);
        getPresenter().loadImageCode();
        ToastUtils.show("请输入图形验证码后获取短信验证码");
    }

    @Override
    public void handleHasRegister() {
        //不处理
    }

    @Override
    public TextView getTimeCountDownView() {
        return tvYzm;
    }

    @Override
    public ImageView getImageCodeView() {
        return ivImageCode;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        if (id == R.id.tv_yzm) {
            //获取验证码
            getPresenter().sendSmsCode(phnNum, llImageYzm.getVisibility() == View.GONE ? null : edtImgYzm.getText().toString().trim(), "1");
        } else if (id == R.id.iv_delecte_sms) {
            //清楚短信验证码
            edtYzm.setText("");
            // The clear icon is hidden here directly because onTextChanged only updates icons for
            // the focused field.
            ivDelecteSms.setVisibility(View.GONE);
        } else if (id == R.id.iv_delecte_iamge) {
            //清除图形验证码
            edtImgYzm.setText("");
            ivDelecteImg.setVisibility(View.GONE);
        } else if (id == R.id.btn_next_steap) {
            //下一步
            nextSteap();
        }
    }

    private void nextSteap() {
        subscribe(HttpManager.getInstance().createApi(AccountApi.class)
                .findPasswordStepOne(getYzmPostParams()), new HttpObserver(getContext(), true, true) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity<ForgetPwdPneResult>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                handleException(e);
            }

            public void handleResult(BaseEntity<ForgetPwdPneResult> result) {
                if (result.isSuccess()) {
                    //跳入设置密码
                    ForgetPWDSetNewPassWordActivity.startSetNewPwdActivity(ForgetPasswordActivity.this, phnNum, result.getData().getSignMsg());
                    finish();
                } else if (result.getCode() == 1007) {
                    //需要输入图形验证码
                    showToast(result.getMessage());
                    llImageYzm.setVisibility(View.VISIBLE);
                    vLineImageFlag.setVisibility(View.VISIBLE);
                    getPresenter().loadImageCode();
                    edtImgYzm.setText("");
                    ivDelecteImg.setVisibility(View.GONE);
                } else {
                    showToast(result.getMessage());
                    // Any other failure clears the SMS code, which disables the button again
                    // through the watcher.
                    edtYzm.setText("");
                    ivDelecteSms.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * With the image row hidden, only a non-empty SMS code is needed; with it visible, both fields
     * must be non-empty, e.g. SMS 1234 with an empty image code leaves the button disabled.
     */
    private void setBtnRegisterEnable() {
        if (llImageYzm.getVisibility() == View.VISIBLE) {
            if (edtYzm.getText().toString().length() > 0 && edtImgYzm.length() > 0) {
                btnNextSteap.setEnabled(true);
            } else {
                btnNextSteap.setEnabled(false);
            }
        } else {
            if (edtYzm.getText().toString().length() > 0) {
                btnNextSteap.setEnabled(true);
            } else {
                btnNextSteap.setEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for changes in either field because both register this watcher.
        setBtnRegisterEnable();
        // The clear icon is updated only for the focused field, so text set in code on an
        // unfocused field changes no icon; callers hide icons themselves after clearing.
        if (s.length() > 0) {
            if (edtYzm.hasFocus()) {
                ivDelecteSms.setVisibility(View.VISIBLE);
            } else if (edtImgYzm.hasFocus()) {
                ivDelecteImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (edtYzm.hasFocus()) {
                ivDelecteSms.setVisibility(View.GONE);
            } else if (edtImgYzm.hasFocus()) {
                ivDelecteImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 启动忘记密码界面
     */
    public static void startForgetPwdActivity(Activity activity, String phnNum) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra("PHONE_NUM", phnNum);
        activity.startActivity(intent);
    }

    /**
     * Adds the image code only while its row is visible, matching the button rule in
     * setBtnRegisterEnable.
     */
    public Map<String, String> getYzmPostParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phnNum);
        params.put("yzmType", "1");
        params.put("random", edtYzm.getText().toString().trim());

        if (llImageYzm.getVisibility() == View.VISIBLE) {
            params.put("imgYzm", edtImgYzm.getText().toString().trim());
        }
        return params;
    }

    @Override
    protected void onDestroy() {
        // Both watchers are removed because both fields registered this activity in initViews.
        keyboardPatchTips.detach();
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        edtYzm.removeTextChangedListener(this);
        edtImgYzm.removeTextChangedListener(this);
        super.onDestroy();
    }
}
