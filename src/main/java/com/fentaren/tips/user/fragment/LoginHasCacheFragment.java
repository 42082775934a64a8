/*
 * Shows the password step of login for a phone number that is already remembered on the device.
 * newInstance stores the number in the arguments, handleBundle reads it back, and initViews shows
 * it masked and loads the avatar cached under that number. Each password edit sets whether the
 * login button is enabled, through the TextWatcher callbacks. The login tap hands the number and
 * trimmed password to the hosting LoginActivity, and the other-account tap is passed to an
 * optional OtherLoginListener that the host sets.
 */
package com.fentaren.tips.user.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.BundleBuilder;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.activity.ForgetPasswordActivity;
import com.fentaren.tips.user.activity.LoginActivity;

/**
 * 展示登录框界面
 */

public class LoginHasCacheFragment extends BaseMVPFragment implements TextWatcher, View.OnClickListener {
    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_login_has_cache;
    }

    private EditText edtPwd;
    private Button btnLogin;
    private TextView tvPhoneNum;
    private ImageView ivPwdStatus;
    private RoundImageView rivAvatar;

    private String phoneNum;

    /**
     * The number is saved under the PHONE_NUM key that handleBundle reads. The host must be a
     * LoginActivity, because the login click casts getActivity() to that type.
     */
    public static LoginHasCacheFragment newInstance(String phoneNum) {
        Bundle args = BundleBuilder.create()
                .putString("PHONE_NUM", phoneNum)
                .build();
        LoginHasCacheFragment fragment = new LoginHasCacheFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(@NonNull View view) {
        edtPwd = findViewById(R.id.edt_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        ivPwdStatus = findViewById(R.id.iv_pwd_status);
        rivAvatar = findViewById(R.id.riv_avatar);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_other_acount_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
        findViewById(R.id.iv_pwd_status).setOnClickListener(this);
        // The regex keeps the first three and last four digits of an eleven-digit run and hides
        // the middle four, so 12345678901 shows as 123****8901. A string without such a run is
        // shown unchanged, and a null or empty number shows as empty text.
        tvPhoneNum.setText(TextUtils.isEmpty(phoneNum) ? "" :
                phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        edtPwd.addTextChangedListener(this);

        String headPortrait = null;
        // The avatar comes from the login record cached under the same number. If there is no
        // record, or its portrait is empty, the default header drawable is loaded instead.
        LoginRecordEntity deviceEntity = CacheRecordUtils.findByKey(phoneNum);
        if (deviceEntity != null) {
            headPortrait = deviceEntity.getHeadPortrait();
        }
        if (TextUtils.isEmpty(headPortrait)) {
            //设置默认头像
            ImageLoaderFacade.loadResource(
                    rivAvatar,
                    R.drawable.ic_default_header,
                    ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header));
        } else {
            // Both placeholder slots use the default header, so the view never stays blank while
            // the remote portrait loads or if it fails.
            ImageLoaderFacade.loadEncodedUrl(
                    rivAvatar,
                    headPortrait,
                    ImageOptions.withPlaceholders(R.drawable.ic_default_header, R.drawable.ic_default_header));
        }

        // The keyboard opens straight onto the password field, and onDestroyView hides it again.
        ActivityUtils.showKeyboard(edtPwd);
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        // Defaults to null when the argument is missing. initViews uses this value for the masked
        // text and the cache lookup.
        phoneNum = bundle.getString("PHONE_NUM", null);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps are throttled per view id, so a quick double tap on login does not start two login
        // requests.
        if (CallThrottle.isFastClick(viewId)) {
            return;
        }
        // The password is trimmed before it is passed on. The analytics event is recorded right
        // after the call, whatever the login result.
        if (viewId == R.id.btn_login) {
            ((LoginActivity) getActivity()).startLogin(phoneNum, edtPwd.getText().toString().trim());
            UmengHelper.recordEvent(getContext(), "dl");
        }else if (viewId == R.id.tv_other_acount_login){
            // If no listener has been set, the tap does nothing.
            if (otherLoginListener != null) {
                otherLoginListener.switchToOtherLogin();
            }
        }else if (viewId == R.id.tv_forget_pwd){
            ForgetPasswordActivity.startForgetPwdActivity(getActivity(),phoneNum);
            UmengHelper.recordEvent(getContext(), "wjmm");
        } else if (viewId == R.id.iv_pwd_status) {
            // A selected icon means the password is currently shown as plain text, so each tap
            // flips between hidden and visible input types.
            if (ivPwdStatus.isSelected()) {
                edtPwd.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivPwdStatus.setSelected(false);
                // After the input type changes, the caret is put back at the end of the text so
                // typing can go on from there.
                edtPwd.setSelection(edtPwd.getText().toString().length());
            } else {
                edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                ivPwdStatus.setSelected(true);
                edtPwd.setSelection(edtPwd.getText().toString().length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only at six or more characters, counted before trimming. For
        // example, five characters keep it disabled, and so does deleting back below six.
        btnLogin.setEnabled(s.length() >= 6);
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OtherLoginListener{

        /**
         * 用户选择其他帐号登录，跳转到其他登录页面
         */
        void switchToOtherLogin();
    }

    /**
     * Null until setOtherLoginListener is called.
     */
    OtherLoginListener otherLoginListener;

    /**
     * Returns this, so the setter can be chained onto newInstance.
     */
    public LoginHasCacheFragment setOtherLoginListener(OtherLoginListener otherLoginListener) {
        this.otherLoginListener = otherLoginListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        // The watcher is removed and the keyboard is hidden with the application context before
        // the base class tears down the view.
        edtPwd.removeTextChangedListener(this);
        ActivityUtils.hideKeyboard(BaseApplication.getInstance());
        super.onDestroyView();
    }
}
