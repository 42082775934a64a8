/*
 * Completes a phone sign-up: it shows the phone passed in the intent, collects a verification code
 * and two passwords, and submits a UserRegisterRequest through RegisterViewModel. Three flags, set
 * by the text watchers, gate the submit view through updateSubmitState. The code button runs a
 * 59-second countdown, started when the views are set up and again on each success with code 0. A
 * send that fails with sub-code 2060 fetches an image code for ImgCodeDialog, whose confirm
 * resends with it. Success code 1 stores the tokens and moves to SelectSexActivity.
 */
package com.lormevio.sports.fitness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.sports.fitness.data.request.UserRegisterRequest;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.lormevio.sports.fitness.utils.AppUtils;
import com.lormevio.sports.fitness.viewmodel.RegisterViewModel;
import com.lormevio.sports.fitness.widget.dialog.ImgCodeDialog;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.RequestDatas.DeviceData;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.SimpleTextWatcher;
import com.pelrorex.tryfits.common.permission.PermissionCallback;
import com.pelrorex.tryfits.common.permission.PermissionHelper;
import com.pelrorex.tryfits.common.utils.EncryptUtils;
import com.pelrorex.tryfits.common.utils.TokenManager;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tryfits.fitness.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 完善注册信息界面
 */
public class RegisterActivity extends IBaseActivity<RegisterViewModel> implements View.OnClickListener {

    /**
     * Extra key shared by start and handleIntent for the phone number.
     */
    public static final String phoneTagKey = "PHONE_TAG";
    @Override
    protected String getPageName() {
        return "注册页";
    }

    private EditText verifyCodeEdit;
    private TextView verifyCodeButton;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private CheckBox showPasswordCheck;
    private CheckBox showConfirmPasswordCheck;
    private TextView phoneTextView;
    private View submitView;
    private RxPermissions permissionRequester;
    /**
     * Comes only from the intent; shown in phoneTextView and sent both for verification codes and
     * in the final request.
     */
    private String phone;
    private String code;
    /**
     * Holds the EncryptUtils output, never the typed text; confirmPassword follows the same rule.
     */
    private String password;
    private String confirmPassword;
    private DeviceData deviceData;
    /**
     * Remaining seconds on the code button, counted down by the timer in startCountdown.
     */
    private int countdownSeconds;

    /**
     * Set from the verification-code length, not from the phone.
     */
    private boolean phoneValid = false;
    private boolean passwordValid = false;
    private boolean confirmPasswordValid = false;
    private ImgCodeDialog imgCodeDialog = null;


    @Override
    protected String title() {
        return "注册";
    }

    @Override
    protected boolean isAddTask() {
        return true;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_main_layout;
    }


    @Override
    protected void initView() {

        initViews();
    }

    @Override
    protected void handleIntent(Intent intent) {
        phone = intent.getStringExtra(phoneTagKey);
    }

    private void initViews() {
        verifyCodeEdit = findViewById(R.id.VerifiCodeEdit);
        verifyCodeButton = findViewById(R.id.VerifiCodeTv);
        passwordEdit = findViewById(R.id.passwordEdit);
        confirmPasswordEdit = findViewById(R.id.passwordConfirmEdit);
        showPasswordCheck = findViewById(R.id.showPasswordCB);
        showConfirmPasswordCheck = findViewById(R.id.showPasswordConfirmCB);
        phoneTextView = findViewById(R.id.tv_phone);
        submitView = findViewById(R.id.okTv);
        phoneTextView.setText(phone);
        verifyCodeButton.setOnClickListener(this);
        submitView.setOnClickListener(this);

        verifyCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                code = s.toString();
                // Exactly four characters count as a complete code, so 3 or 5 characters clear the
                // flag.
                if (code.length() == 4) {
                    phoneValid = true;
                } else {
                    phoneValid = false;
                }

                updateSubmitState();
            }
        });

        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();

                // Accepts 6 to 12 characters inclusive, so 5 or 13 clear the flag. Out of range,
                // the field keeps the last in-range encryption, but the cleared flag disables
                // submit.
                if (password.length() >= 6 && password.length() <= 12) {
                    passwordValid = true;
                    RegisterActivity.this.password = EncryptUtils.encrypt(password);
                } else {
                    passwordValid = false;
                }
                updateSubmitState();

            }
        });

        confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        confirmPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();

                if (password.length() >= 6 && password.length() <= 12) {
                    confirmPasswordValid = true;
                    // Same 6-to-12 rule as the first password, stored encrypted for the equality
                    // check in submit.
                    RegisterActivity.this.confirmPassword = EncryptUtils.encrypt(password);
                } else {
                    confirmPasswordValid = false;
                }
                updateSubmitState();

            }
        });

        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation change.
                passwordEdit.setSelection(passwordEdit.length());
            }
        });

        showConfirmPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                confirmPasswordEdit.setSelection(confirmPasswordEdit.length());
            }
        });

        // The countdown begins as soon as the screen is set up, so the code button starts
        // disabled.
        startCountdown();

        permissionRequester = new RxPermissions(this);
    }

    @Override
    protected void onSuccess(SuccessEvent successEvent) {
        int event = successEvent.getCode();

        if (0 == event) {

            // Each successful send restarts the 59-second wait before another request is allowed.
            startCountdown();

        } else if (1 == event) {

            AccessTokenResponse accessTokenResponse = (AccessTokenResponse) successEvent.getData();
            TokenManager.getInstance(this).setToken(accessTokenResponse.getToken());
            TokenManager.getInstance(this).setRefreshToken(accessTokenResponse.getRefreshToken());
            // Unlike the third-party path, SelectSexActivity always opens here with TYPE_ADD_ICON,
            // whatever the gender value.
            SelectSexActivity.start(this, accessTokenResponse.getGender(), accessTokenResponse.getName(), SelectSexActivity.TYPE_ADD_ICON);
            finish();
            popAllActivitys();

        } else if (2 == event) {

            ImgCodeModel imgCodeModel = (ImgCodeModel) successEvent.getData();
            // An open dialog only swaps in the new image; a new dialog's confirm resends the code
            // with the image code's id and text.
            if (imgCodeDialog != null && imgCodeDialog.isShowing()) {
                imgCodeDialog.setImgCode(imgCodeModel);
            } else {
                imgCodeDialog = new ImgCodeDialog(this, imgCodeModel);
                imgCodeDialog.setListener(new ImgCodeDialog.ImgCodeListener() {
                    @Override
                    public void onRefresh() {
                        getViewModel().getImgCode();
                    }

                    @Override
                    public void onConfirm(ImgCodeModel code) {
                        getViewModel().sendVerifyCode(phone, code.getId(), code.getCode());
                    }
                });
                imgCodeDialog.show();
            }
        }
    }

    @Override
    protected void onLoading(LoadingEvent loadingEvent) {

        // Every loading event toggles the progress indicator, whatever its code.
        boolean isShow = loadingEvent.isShow();

        isShowProgress(isShow);
    }

    @Override
    protected void onError(RequestError error) {
        int event = error.getCode();
        if (0 == event) {
            // Sub-code 2060 on a send fetches an image code instead of showing a toast; that
            // success arrives as code 2 and opens the dialog.
            if (2060 == error.getSubCode()) {
                getViewModel().getImgCode();
            } else {
                ToastUtils.show(getContext(), error.getDescription());
            }
        } else {
            ToastUtils.show(this, error.getDescription());
        }
    }

    /**
     * Sets the count to 59, disables the button, and shows the formatted remaining seconds.
     */
    private void startCountdown() {
        countdownSeconds = 59;
        verifyCodeButton.setEnabled(false);
        verifyCodeButton.setText(String.format(getString(R.string.veri_code_msg), countdownSeconds));
        // The one-shot timer is subscribed 59 times in sequence, so accept runs once a second for
        // 59 ticks. Tick 1 turns 59 into 58, tick 58 leaves 1, and tick 59 reaches 0, which
        // re-enables the button.
        addDisposable(Flowable.timer(1000L, TimeUnit.MILLISECONDS)
                .repeat(59L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Ticks that arrive while the activity is finishing are dropped, leaving
                        // the count and views untouched.
                        if (isFinishing()) {
                            return;
                        }

                        countdownSeconds = countdownSeconds - 1;

                        // The less-or-equal test also catches a count that has gone below zero.
                        if (countdownSeconds <= 0) {
                            verifyCodeButton.setEnabled(true);
                            verifyCodeButton.setText("重新获取");
                        } else {
                            verifyCodeButton.setText(String.format(getString(R.string.veri_code_msg), countdownSeconds));
                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.VerifiCodeTv) {
            // The first send carries empty image-code id and text; the dialog path fills them
            // after a 2060 error.
            getViewModel().sendVerifyCode(phone, "", "");
        } else if (id == R.id.okTv) {
            submit();
        }
    }

    private void updateSubmitState() {
        // Submit is enabled only when the code has four characters and both passwords are in
        // range.
        if (phoneValid && passwordValid && confirmPasswordValid) {
            submitView.setEnabled(true);
        } else {
            submitView.setEnabled(false);
        }
    }

    private void submit() {

        // isEmpty also covers a password that never reached the 6-to-12 range and is still null.
        // The two encrypted values are compared, so the raw passwords are never kept.
        if (TextUtils.isEmpty(password) || !password.equals(confirmPassword)) {
            ToastUtils.show(this, "两次密码不一致");
            return;
        }

        // Same permission flow as the phone screen: device info is read only on grant, and a
        // denial shows the message.
        if (deviceData == null) {
            addDisposable(PermissionHelper.requestPermissions(permissionRequester, new PermissionCallback() {
                @Override
                public void onGranted() {
                    deviceData = AppUtils.getDeviceInfo(RegisterActivity.this);
                }

                @Override
                public void onDenied(String msg) {
                    ToastUtils.show(RegisterActivity.this, msg);
                }
            }, android.Manifest.permission.READ_PHONE_STATE));
        }

        // Without device data the request is not built, so submit stops here.
        if (deviceData == null) {
            return;
        }

        // The request carries the phone from the intent, the encrypted password, the
        // four-character code and the device data.
        UserRegisterRequest registerRequest = new UserRegisterRequest();
        registerRequest.setPhone(phone);
        registerRequest.setPwd(password);
        registerRequest.setCode(code);
        registerRequest.setDevice(deviceData);

        getViewModel().register(registerRequest);
    }

    /**
     * Takes the phone that the previous screen checked and passes it as the only extra.
     */
    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(phoneTagKey, phone);
        activity.startActivity(intent);
    }
}
