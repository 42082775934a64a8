/*
 * Resets a password by phone: the user enters a phone number, requests a verification code, types
 * the new password twice and submits. Text watchers keep four validity flags in fields, and
 * updateSubmitButton enables the submit view only while all four hold. A code request may first
 * need an image code: an error with sub-code 2060 calls requestImgCode, whose type 9 success opens
 * ImgCodeDialog, and its confirm resends the code request with the image code's id and answer. A
 * type 3 success starts a countdown on the code button, and a type 1 success shows a toast and
 * closes the screen.
 */
package com.lormevio.sports.fitness.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.sports.fitness.data.request.UserUpdateRequest;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.lormevio.sports.fitness.viewmodel.ChangePasswordViewModel;
import com.lormevio.sports.fitness.widget.dialog.ImgCodeDialog;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.SimpleTextWatcher;
import com.pelrorex.tryfits.common.utils.EncryptUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 忘记密码
 */
public class ChangePasswordActivity extends IBaseActivity<ChangePasswordViewModel> implements View.OnClickListener {

    public static final String ACTIVITY_TITLE_EXTRA = "ACTIVITY_TITLE";

    private TextView verifiCodeView;
    private EditText phoneEdit;
    private EditText verifiCodeEdit;
    private EditText newPasswordEdit;
    private EditText rePasswordEdit;

    private CheckBox newPasswordCheck;
    private CheckBox rePasswordCheck;
    private View okView;

    private String phone;
    private String code;
    private String rePassword;
    private String password;
    /**
     * Holds the title from the intent, or null when none was passed, in which case title() falls
     * back to the default.
     */
    private String title;

    /**
     * Seconds left before the code button is re-enabled; set to 59 on each successful code
     * request.
     */
    private long countdown;
    private boolean isPhoneValid;
    private boolean isCodeValid;
    private boolean isPasswordValid;
    private boolean isRePasswordValid;
    /**
     * Kept so that a later type 9 success refreshes the dialog already showing instead of opening
     * a second one.
     */
    private ImgCodeDialog imgCodeDialog = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_paw_main_layout;
    }

    @Override
    protected String title() {
        // getPageName compares against this default text, so passing that exact title also yields
        // the first page name.
        return title == null ? "忘记密码" : title;
    }

    @Override
    protected void handleIntent(Intent intent) {
        title = getIntent().getStringExtra(ACTIVITY_TITLE_EXTRA);
    }

    @Override
    protected void initView() {
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        verifiCodeEdit = (EditText) findViewById(R.id.VerifiCodeEdit);
        verifiCodeView = (TextView) findViewById(R.id.VerifiCodeTv);

        newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
        newPasswordCheck = (CheckBox) findViewById(R.id.newPasswordCB);

        rePasswordEdit = (EditText) findViewById(R.id.rePasswordEdit);
        rePasswordCheck = (CheckBox) findViewById(R.id.rePasswordCB);

        okView = findViewById(R.id.okTv);

        // Both password fields start masked, and the checkboxes toggle the masking later.
        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        rePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

        bindListeners();
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        switch (event.getType()) {
            case 3:
                // The button shows 59 at once and is disabled, so it cannot be tapped again until
                // the countdown ends.
                countdown = 59L;
                verifiCodeView.setEnabled(false);
                verifiCodeView.setText(String.format(getString(R.string.veri_code_msg), countdown));

                // timer emits once after one second and repeat(59L) runs it 59 times in total, so
                // ticks arrive about once a second. Results are observed on the main thread
                // because the tick updates a view.
                addDisposable(Flowable.timer(1000L, TimeUnit.MILLISECONDS)
                        .repeat(59L)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>() {
                            void updateCountdown(Long timer) {
                                // Ticks may still arrive while the activity is closing, so they
                                // are ignored then.
                                if (isFinishing()) return;

                                --countdown;

                                // The 59th tick takes countdown from 1 to 0, which re-enables the
                                // button with the retry text. Using <= also covers any value below
                                // zero.
                                if (countdown <= 0) {
                                    verifiCodeView.setEnabled(true);
                                    verifiCodeView.setText("重新获取");

                                } else {
                                    verifiCodeView.setText(String.format(getString(R.string.veri_code_msg), countdown));
                                }
                            }

                            @Override
                            public void accept(Object o) throws Exception {
                                // The emitted value is cast to Long, but updateCountdown ignores
                                // it and counts with the field.
                                updateCountdown((Long) o);
                            }
                        }));
                break;
            case 1:
                ToastUtils.show(this, "修改密码成功");
                finish();
                break;
            case 9:
                ImgCodeModel imgCodeModel = (ImgCodeModel) event.getData();
                // A dialog that is already showing gets the new image in place, for example after
                // its own refresh.
                if (imgCodeDialog != null && imgCodeDialog.isShowing()) {
                    imgCodeDialog.setImgCode(imgCodeModel);
                } else {
                    imgCodeDialog = new ImgCodeDialog(this, imgCodeModel);
                    imgCodeDialog.setListener(new ImgCodeDialog.ImgCodeListener() {
                        @Override
                        public void onRefresh() {
                            // Refreshing asks for a new image code, whose type 9 success lands in
                            // the branch above and updates this dialog.
                            getViewModel().requestImgCode();
                        }

                        @Override
                        public void onConfirm(ImgCodeModel imgCodeModel) {
                            // Uses the phone field as it is at confirm time, the same purpose
                            // value 1 as onClick, and the dialog's id and typed answer.
                            getViewModel().sendVerifyCode(phone, 1, imgCodeModel.getId(),imgCodeModel.getCode());
                        }
                    });
                    imgCodeDialog.show();
                }

                break;
        }

    }

    @Override
    protected void onLoading(LoadingEvent event) {
        switch (event.getType()) {
            // All three request types share one progress indicator.
            case 3:
                isShowProgress(event.isLoading());
                break;
            case 1:
                isShowProgress(event.isLoading());
                break;
            case 9:
                isShowProgress(event.isLoading());
                break;
        }

    }

    @Override
    protected void onError(RequestError error) {
        switch (error.getType()) {
            case 3:
                int errorCode = error.getSubCode();
                // Sub-code 2060 starts the image-code flow instead of showing the error text.
                if (errorCode == 2060) {
                    getViewModel().requestImgCode();
                } else {
                    ToastUtils.show(getContext(), error.getErrorMessage());
                }
                break;
            case 1:
                ToastUtils.show(getContext(), error.getErrorMessage());
                break;
            case 9:
                ToastUtils.show(getContext(), error.getErrorMessage());
                break;
        }
    }

    private void bindListeners() {
        verifiCodeView.setOnClickListener(this);
        okView.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Stored trimmed, and the same value is later sent with the code request and the
                // update request.
                phone = editable.toString().trim();
                if (NetworkUtils.isPhoneNumber(phone)) {
                    isPhoneValid = true;
                } else {
                    isPhoneValid = false;
                }
                updateSubmitButton();
            }
        });

        verifiCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                code = editable.toString().trim();

                // The code must be exactly 4 characters after trimming, so "12345" or "123" leaves
                // the flag false.
                if (code.length() == 4) {
                    isCodeValid = true;
                } else {
                    isCodeValid = false;
                }

                updateSubmitButton();
            }
        });

        newPasswordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Fires when focus leaves the field while the password is invalid. The flag starts
                // false, so leaving the field empty also shows the toast.
                if (!b && !isPasswordValid) {
                    ToastUtils.show(ChangePasswordActivity.this, "密码必须为6-12位");
                }
            }
        });

        newPasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                password = editable.toString().trim();

                // The trimmed length must be 6 to 12, so " abc12 " (5 characters) is invalid and
                // "abc1234" is valid.
                if (password.length() >= 6 && password.length() <= 12) {
                    isPasswordValid = true;
                } else {
                    isPasswordValid = false;
                }

                updateSubmitButton();
            }
        });

        rePasswordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                rePassword = editable.toString().trim();

                // Only the length is checked here; whether the two entries match is checked in
                // submit.
                if (rePassword.length() >= 6 && rePassword.length() <= 12) {
                    isRePasswordValid = true;
                } else {
                    isRePasswordValid = false;
                }

                updateSubmitButton();
            }
        });


        newPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isShow) {

                if (isShow) {
                    //显示密码
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Puts the cursor back at the end of the text after the masking is swapped.
                newPasswordEdit.setSelection(newPasswordEdit.length());
            }
        });

        rePasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isShow) {
                if (isShow) {
                    //显示密码
                    rePasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    rePasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                rePasswordEdit.setSelection(rePasswordEdit.length());
            }
        });

    }

    private void updateSubmitButton() {
        // All four flags must hold, and any watcher that clears one disables the submit view
        // again.
        boolean canCheckSubmit = isPhoneValid && isCodeValid && isPasswordValid && isRePasswordValid;

        if (canCheckSubmit) {
            okView.setEnabled(true);
        } else {
            okView.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.VerifiCodeTv:

                // Sends with an empty image id and answer. If the server answers with sub-code
                // 2060, onError starts the image-code flow.
                if (NetworkUtils.isPhoneNumber(phone)) {
                    getViewModel().sendVerifyCode(phone,1,"","");
                } else {
                    ToastUtils.show(this, "请输入正确的手机号");
                }
                break;

            case R.id.okTv:
                submit();
                break;
        }
    }

    private void submit() {

        // Compares the trimmed entries. A mismatch stops here with a toast, and nothing is sent.
        if (!password.equals(rePassword)) {
            ToastUtils.show(this, "两次输入密码不一致!");
        } else {
            UserUpdateRequest updateRequest = new UserUpdateRequest();

            updateRequest.setAction(2);
            updateRequest.setPhone(phone);
            updateRequest.setCode(code);
            // Only the password goes through EncryptUtils.encrypt; the phone and code are sent as
            // trimmed text.
            updateRequest.setPwd(EncryptUtils.encrypt(password));

            getViewModel().updateUser(updateRequest);

        }
    }

    @Override
    protected String getPageName() {
        // The page name follows the resolved title, so a null or default title gives the first
        // name.
        return title().equals("忘记密码") ? "忘记密码页" : "修改密码页";
    }

    public static void start(Activity activity, String activityTitle) {
        Intent intent = new Intent(activity, ChangePasswordActivity.class);
        intent.putExtra(ACTIVITY_TITLE_EXTRA, activityTitle);
        // Launched without a result, because success only closes this screen.
        activity.startActivity(intent);
    }

}
