/*
 * Collects a phone number, checks with the server whether it is registered, and routes the user
 * from there. Typing shows the clear icon and enables quick login only at exactly eleven
 * characters. The quick-login tap checks the format, then calls checkPhone through the hosting
 * BaseMVPActivity's subscribe. handleLoginResult either opens registration and finishes the
 * activity, or hands the number to the QuickLoginListener. The third-party login entry is shown
 * only for certain build flavors or package configs.
 */
package com.fentaren.tips.user.fragment;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.BuildFlavor;
import com.fentaren.common.config.PackageConfig;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.Checks;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.activity.RegisterActivity;
import com.fentaren.tips.user.activity.ThirdPartyLoginActivity;
import com.fentaren.tips.user.api.AccountApi;

import java.util.HashMap;

/**
 * 快速登录界面
 */

public class LoginNoCacheFragment extends BaseMVPFragment implements TextWatcher, View.OnClickListener {
    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_login_no_cache;
    }

    private EditText edtPhnNum;
    private Button btnQuickLogin;
    private ImageView ivDelect;

    @Override
    protected void initViews(@NonNull View view) {
        edtPhnNum = findViewById(R.id.edt_phn_num);
        btnQuickLogin = findViewById(R.id.btn_quick_login);
        ivDelect = findViewById(R.id.iv_delecte);
        findViewById(R.id.iv_delecte).setOnClickListener(this);
        findViewById(R.id.btn_quick_login).setOnClickListener(this);
        findViewById(R.id.tv_third_party_login).setOnClickListener(this);
        edtPhnNum.addTextChangedListener(this);

        ActivityUtils.showKeyboard(edtPhnNum);

        // The entry is shown if either check passes. Otherwise it is removed from the layout.
        if (BuildFlavor.isFlavorOne() || PackageConfig.isPackageTwo()) {
            findViewById(R.id.tv_third_party_login).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_third_party_login).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps are throttled per view id, so a double tap does not send two checkPhone requests.
        if (CallThrottle.isFastClick(viewId)) {
            return;
        }
        if (viewId == R.id.iv_delecte) {
            // Clearing the text fires onTextChanged, which hides this icon and disables the
            // quick-login button.
            edtPhnNum.setText("");
        } else if (viewId == R.id.btn_quick_login) {
            // 校验手机格式
            if (Checks.isPhoneNumber(edtPhnNum.getText().toString().trim())) {
                // The button is already limited to eleven characters, but Checks also checks the
                // format. An eleven-character string that fails it gets the toast instead, and the
                // event is recorded in both cases.
                requestQuickLogin();
            } else {
                showToast(R.string.phn_num_illegalities);
            }
            // 点击快捷登录按钮
            UmengHelper.recordEvent(getContext(), "kjdl");
        } else if (viewId == R.id.tv_third_party_login) {
            ThirdPartyLoginActivity.startThirdLoginActicity(requireActivity(), 0);
            UmengHelper.recordEvent(getContext(), "sjzh");
        }
    }

    private void requestQuickLogin() {
        // The trimmed number is sent with fixed userType and checkType values.
        HashMap<String, String> param = new HashMap<>();
        param.put("phone", edtPhnNum.getText().toString().trim());
        param.put("userType", "1");
        param.put("checkType", "0");
        ((BaseMVPActivity) requireActivity()).subscribe(
                HttpManager.getInstance().createApi(AccountApi.class).checkPhone(param),
                new HttpObserver(getContext(), true, true) {
                    @Override
                    public void onNext(Object t) {
                        // Each emission is cast to BaseEntity before it is handled.
                        handleLoginResult((BaseEntity) t);
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                        // HTTP errors go to the fragment's inherited handleException rather than
                        // being handled here.
                        LoginNoCacheFragment.this.handleException(e);
                    }
                });
    }

    public void handleLoginResult(BaseEntity entity) {
        // The number is read from the field again when the response arrives, not taken from the
        // request. An edit made while the request is in flight therefore changes the number passed
        // on.
        String phone = edtPhnNum.getText().toString().trim();
        // 未注册，跳转到注册界面
        if (entity.isUnregistered()) {
            openRegister(phone);
            // The host activity is finished after registration starts, so this screen is not left
            // behind the registration screen.
            requireActivity().finish();
        } else {
            // 通知切换至快速登录界面
            notifyQuickLogin(phone);
        }
    }

    private void notifyQuickLogin(String phone) {
        // With no listener set, a registered number leads nowhere further.
        if (quickLoginListener == null) {
            return;
        }
        quickLoginListener.switchToQuickLogin(phone);
    }

    private void openRegister(String phone) {
        RegisterActivity.startRegisterActivity(getActivity(), phone);
    }

    // ----------------------------------------------------------------------------------
    // TextWatcher Methods
    // ----------------------------------------------------------------------------------

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon appears as soon as there is any text.
        ivDelect.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Only exactly eleven characters enable the button. Ten or twelve both disable it.
        btnQuickLogin.setEnabled(s.length() == 11);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    public interface QuickLoginListener {

        /**
         * 切换至快速登录界面
         */
        void switchToQuickLogin(String phoneNum);
    }

    /**
     * Null until set. The setter returns this, so it can be chained when the fragment is created.
     */
    private QuickLoginListener quickLoginListener;

    public LoginNoCacheFragment setQuickLoginListener(QuickLoginListener quickLoginListener) {
        this.quickLoginListener = quickLoginListener;
        return this;
    }

    @Override
    public void onDestroyView() {
        // The watcher is removed and the keyboard is hidden before the base class destroys the
        // view.
        edtPhnNum.removeTextChangedListener(this);
        ActivityUtils.hideKeyboard(BaseApplication.getInstance());
        super.onDestroyView();
    }
}
