/*
 * Changes the account password. Three masked fields collect the old password, the new password and
 * the new password again. onTextChanged enables the confirm button only while all three hold 6 to
 * 16 characters. sure() runs a chain of checks, then encrypts each value and passes them to
 * ChangePasswordPrensenter along with the phone number from the launching intent.
 * handleChangePasswordSuccess, the contract's success callback, logs the user out and routes to
 * the main screen. Each eye icon toggles its field between masked and visible text, and the icon's
 * selected state records which mode is on.
 */
package com.fentaren.tips.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.contract.ChangePasswordContract;
import com.fentaren.tips.user.presenter.ChangePasswordPrensenter;
import com.fentaren.tips.user.utils.LoginHelper;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseMVPActivity<ChangePasswordPrensenter> implements TextWatcher, View.OnClickListener, ChangePasswordContract.ChangePasswordView {

    private EditText edtOldPwd, edtNewPwd, edtCheckNewPwd;
    private ImageView ivDelecteOldPwd, ivOldPwdStatus, ivDelecteNewPwd, ivNewPwdStatus, ivDeleteCheckNewPwd, ivCheckNewPwdStatus;
    private Button btnSure;
    /**
     * Phone number from the PHONE_NUM extra, sent as the phone parameter; it is null if the
     * launcher did not supply it.
     */
    private String phn;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.user_change_password);
    }

    @Override
    protected void initViews() {
        edtOldPwd = (EditText) findViewById(R.id.edt_old_pwd);
        edtNewPwd = (EditText) findViewById(R.id.edt_new_pwd);
        edtCheckNewPwd = (EditText) findViewById(R.id.edt_check_new_pwd);
        ivDelecteOldPwd = (ImageView) findViewById(R.id.iv_delecte_old_pwd);
        ivOldPwdStatus = (ImageView) findViewById(R.id.iv_old_pwd_status);
        ivDelecteNewPwd = (ImageView) findViewById(R.id.iv_delecte_new_pwd);
        ivNewPwdStatus = (ImageView) findViewById(R.id.iv_new_pwd_status);
        ivDeleteCheckNewPwd = (ImageView) findViewById(R.id.iv_delete_check_new_pwd);
        ivCheckNewPwdStatus = (ImageView) findViewById(R.id.iv_check_new_pwd_status);
        btnSure = (Button) findViewById(R.id.btn_sure);

        ivDelecteOldPwd.setOnClickListener(this);
        ivOldPwdStatus.setOnClickListener(this);
        ivDelecteNewPwd.setOnClickListener(this);
        ivNewPwdStatus.setOnClickListener(this);
        ivDeleteCheckNewPwd.setOnClickListener(this);
        ivCheckNewPwdStatus.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        edtOldPwd.addTextChangedListener(this);
        edtNewPwd.addTextChangedListener(this);
        edtCheckNewPwd.addTextChangedListener(this);
        // All three fields start masked, which matches the unselected state of their eye icons
        // that switchEdtStatus checks.
        edtOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edtNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        edtCheckNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        ActivityUtils.showKeyboard(edtOldPwd);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        phn = intent.getStringExtra("PHONE_NUM");
    }

    /**
     * Starts without a request code, so no result comes back to the caller.
     */
    public static void startChangePasswordActivity(Activity activity,String phn){
        Intent intent = new Intent(activity,ChangePasswordActivity.class);
        intent.putExtra("PHONE_NUM",phn);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_delecte_old_pwd) {
            edtOldPwd.setText("");
        } else if (id == R.id.iv_old_pwd_status) {
            switchEdtStatus(edtOldPwd, ivOldPwdStatus);
        } else if (id == R.id.iv_delecte_new_pwd) {
            edtNewPwd.setText("");
        } else if (id == R.id.iv_new_pwd_status) {
            switchEdtStatus(edtNewPwd, ivNewPwdStatus);
        } else if (id == R.id.iv_delete_check_new_pwd) {
            edtCheckNewPwd.setText("");
        } else if (id == R.id.iv_check_new_pwd_status) {
            switchEdtStatus(edtCheckNewPwd, ivCheckNewPwdStatus);
        } else if (id == R.id.btn_sure) {
            sure();
        }
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }

    /**
     * 提交修改密码
     */
    private void sure() {
        String oldPwd = edtOldPwd.getText().toString().trim();
        String newPwd = edtNewPwd.getText().toString().trim();
        String checkNewPwd = edtCheckNewPwd.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast: network,
        // old-password pattern, new-password pattern, confirmation match, and finally that the new
        // password differs from the old one.
        if (!NetworkHelper.isNetworkAvailable(getContext())){
            ToastUtils.show(getString(R.string.net_error_late_change));
            return;
        }
        // The pattern needs at least one digit and one ASCII letter anywhere in the text. It then
        // allows one optional leading symbol from the listed set before 6 to 16 characters.
        // "abc123" passes; "abcdef" fails because it has no digit.
        if (!oldPwd.matches("^(?=.*\\d)(?=.*[a-zA-Z])[@~,:&*?!_#/=+^\\\\;%]?.{6,16}$")) {
            ToastUtils.show(getString(R.string.old_paw_error));
            return;
        }
        if (!newPwd.matches("^(?=.*\\d)(?=.*[a-zA-Z])[@~,:&*?!_#/=+^\\\\;%]?.{6,16}$")) {
            ToastUtils.show(getString(R.string.pwd_rex_tip));
            return;
        }
        // Compared after trimming, so "abc123 " and "abc123" count as equal.
        if (!TextUtils.equals(newPwd, checkNewPwd)) {
            ToastUtils.show(getString(R.string.check_new_pwd_error));
            return;
        }
        if (TextUtils.equals(newPwd, oldPwd)){
            ToastUtils.show(getString(R.string.check_new_and_old_equal));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phn);
        try {
            // Each value is encoded with StringCodec, then encrypted with the public key loaded
            // afresh from CryptoUtils. The confirmation is encrypted and sent as well as the new
            // password.
            oldPwd = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), StringCodec.encode(oldPwd.getBytes()).getBytes());
            newPwd = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), StringCodec.encode(newPwd.getBytes()).getBytes());
            checkNewPwd = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), StringCodec.encode(checkNewPwd.getBytes()).getBytes());
            params.put("oldPassword", oldPwd);
            params.put("newPassword", newPwd);
            params.put("newSecPassword", checkNewPwd);
        } catch (Exception e) {
            // Any failure in key loading or encryption prints the stack trace and ends the submit
            // before the presenter is called, with no toast.
            e.printStackTrace();
            return;
        }
        getPresenter().changePassword(params);

    }

    /**
     * 切换编辑框状态
     */
    private void switchEdtStatus(EditText edt, ImageView iv) {
        edt.requestFocus();
        // Selected means plain text is showing. A selected icon switches the field back to masked
        // and clears the selection; an unselected one reveals the text.
        if (iv.isSelected()) {
            edt.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv.setSelected(false);
            //设置光标移动末尾
            edt.setSelection(edt.getText().toString().length());
        } else {
            edt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            iv.setSelected(true);
            edt.setSelection(edt.getText().toString().length());
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String oldPwd = edtOldPwd.getText().toString();
        String newPwd = edtNewPwd.getText().toString();
        String checkNewPwd = edtCheckNewPwd.getText().toString();
        // Uses untrimmed lengths, so the button can enable for text that sure() later rejects
        // after trimming. For example, a 7-character entry with surrounding spaces trims to 5
        // characters and fails the pattern.
        if (oldPwd.length() >= 6 && oldPwd.length() <= 16 && newPwd.length() >= 6 && newPwd.length() <= 16
                && checkNewPwd.length() >= 6 && checkNewPwd.length() <= 16) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }

        // Called for all three fields on every change, but handleEditTextContentLenth only updates
        // the icon of the field holding focus, which is the field whose text just changed while
        // typing.
        handleEditTextContentLenth(edtOldPwd, oldPwd, ivDelecteOldPwd);
        handleEditTextContentLenth(edtNewPwd, newPwd, ivDelecteNewPwd);
        handleEditTextContentLenth(edtCheckNewPwd, checkNewPwd, ivDeleteCheckNewPwd);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    private void handleEditTextContentLenth(EditText editText, String content, ImageView imageView) {
        // Fields without focus keep their icon as it was.
        if (!editText.hasFocus())
            return;
        if (content.length() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleChangePasswordSuccess() {
        // The two false flags are passed to LoginHelper.logout unchanged. Afterwards the main
        // route opens with KEY_MAIN_DEFAULT_SELECT_TAB set to 4, and this screen closes.
        LoginHelper.logout(getContext(), false, false);
        ARouter.getInstance().build("/app/main").withInt("KEY_MAIN_DEFAULT_SELECT_TAB", 4).navigation();
        finish();
    }
}
