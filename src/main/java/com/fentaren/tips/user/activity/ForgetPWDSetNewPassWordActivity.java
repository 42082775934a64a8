/*
 * Lets the user set a new password once their identity has been verified, and sends it to the
 * account API's second find-password step. The phone number and sign message come in as intent
 * extras read in handleIntent. initViews depends on phnNum already being set there, because it
 * masks the number into the tip text. While the user types, the confirm button is enabled only for
 * lengths 6 to 16. Tapping it runs the full pattern check, encrypts the password and posts it with
 * the phone and sign message, then closes the page on success. The eye icon switches the field
 * between hidden and visible text.
 */
package com.fentaren.tips.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.codec.StringCodec;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 身份验证成功后设置新密码
 */
public class ForgetPWDSetNewPassWordActivity extends BaseMVPActivity implements TextWatcher, View.OnClickListener {

    private TextView tvSetPwdTip;
    private EditText edtPwd;
    private ImageView ivPwdStatus;
    private Button btnSure;


    private String phnNum;
    private String signMsg;
    private KeyboardPaddingHelper keyboardPatchTips;

    /**
     * Extra key for the sign message; startSetNewPwdActivity writes it and handleIntent reads it
     * back, so both must use this same constant.
     */
    public static final String SIGN_MSG = "signMsg";

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Hides the soft keyboard after the base back handling so it does not stay open over the
        // previous page.
        ActivityUtils.hideKeyboard(ForgetPWDSetNewPassWordActivity.this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_new_password;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.forget_pwd);
    }

    @Override
    protected void initViews() {
        tvSetPwdTip = (TextView) findViewById(R.id.tv_set_pwd_tip);
        edtPwd = (EditText) findViewById(R.id.edt_pwd);
        ivPwdStatus = (ImageView) findViewById(R.id.iv_pwd_status);
        btnSure = (Button) findViewById(R.id.btn_sure);

        findViewById(R.id.iv_pwd_status).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        // Attached here and detached in onDestroy; the two calls must stay paired.
        keyboardPatchTips = new KeyboardPaddingHelper(this, findViewById(R.id.scv_root));
        keyboardPatchTips.attach();

        // The regex keeps the first three and last four of an eleven-digit run and masks the
        // middle, e.g. 13812345678 becomes 138****5678; a value without eleven consecutive digits
        // is shown unchanged, and a null phnNum throws here.
        String tip = getString(R.string.set_new_pwd_tip1) + phnNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + getString(R.string.set_new_pwd_tip2);
        tvSetPwdTip.setText(tip);

        edtPwd.addTextChangedListener(this);
        ActivityUtils.showKeyboard(edtPwd);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // The literal key "PHONE_NUM" must match the one written in startSetNewPwdActivity.
        phnNum = intent.getStringExtra("PHONE_NUM");
        signMsg = intent.getStringExtra(SIGN_MSG);
    }

    public static void startSetNewPwdActivity(Activity activity, String phnNum, String signMsg) {
        Intent intent = new Intent(activity, ForgetPWDSetNewPassWordActivity.class);
        intent.putExtra("PHONE_NUM", phnNum);
        intent.putExtra(SIGN_MSG, signMsg);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Repeated taps on the same view within the throttle window are dropped.
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        if (id == R.id.iv_pwd_status) {

            // The icon's selected state records the mode: selected means the password is currently
            // shown as plain text.
            if (ivPwdStatus.isSelected()) {
                //当前为明文状态
                edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                ivPwdStatus.setSelected(false);
                // Puts the cursor back at the end of the text after the input type change.
                edtPwd.setSelection(edtPwd.getText().toString().length());
            } else {
                //当前为密文状态
                edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                ivPwdStatus.setSelected(true);
                edtPwd.setSelection(edtPwd.getText().toString().length());
            }
        } else if (id == R.id.btn_sure) {
            sure();
        }
    }

    private void sure() {
        String newPwd = edtPwd.getText().toString().trim();
        // Requires at least one digit and one letter anywhere, allows one optional leading symbol
        // from the list, then 6 to 16 characters: abc123 passes, abcdef fails (no digit), 123456
        // fails (no letter).
        if (!newPwd.matches("^(?=.*\\d)(?=.*[a-zA-Z])[@~,:&*?!_#/=+^\\\\;%]?.{6,16}$")) {
            ToastUtils.show(getString(R.string.pwd_rex_tip));
            return;
        }

        subscribe(HttpManager.getInstance().createApi(AccountApi.class)
                .findPasswordStepTwo(getSetNewPwdParams()), new HttpObserver(getContext(), true, true) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                handleException(e);
            }

            public void handleResult(BaseEntity result) {
                // On success the page toasts and closes; otherwise it shows the server message and
                // stays open so the user can retry.
                if (result.isSuccess()) {
                    showToast(getString(R.string.set_pwd_success_tip));
                    finish();
                } else {
                    showToast(result.getMessage());
                }
            }
        });
    }


    /**
     * Builds the request body with phone, encrypted password and the signMsg received from the
     * verification step.
     */
    private Map<String, String> getSetNewPwdParams() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phnNum);

        String newPwd = edtPwd.getText().toString().trim();
        try {
            // The trimmed password's bytes are encoded with StringCodec, turned back into bytes
            // and encrypted with the public key that CryptoUtils loads.
            params.put("password", CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), StringCodec.encode(newPwd.getBytes()).getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("signMsg", signMsg);

        return params;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts the raw, untrimmed text: 5 characters disables the button, 6 enables it, and 17
        // disables it again.
        if (s.length() >= 6 && s.length() <= 16) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        // Releases the keyboard helper and the input method reference and removes the watcher
        // before the base teardown runs.
        keyboardPatchTips.detach();
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        edtPwd.removeTextChangedListener(this);
        super.onDestroy();
    }
}
