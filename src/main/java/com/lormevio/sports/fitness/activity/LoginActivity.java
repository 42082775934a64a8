/*
 * Phone-and-password sign-in screen that also holds third-party sign-in flows through the
 * UMShareAPI SDK, with every request going through a LoginViewModel. Two text watchers keep
 * accountValid and passwordValid current and enable the submit button only when both are true.
 * Each sign-in path first calls requestDeviceInfo, which fills deviceData once the phone-state
 * permission is granted; while deviceData is still null, that attempt stops. Results come back
 * through onSuccess, onLoading and onError, which act only on event codes 0 and 1. A social
 * sign-in keeps its request in snsRequest so that a nickname clash can hand it to
 * NicknameSameActivity.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.sports.fitness.data.request.SNSRegisterRequest;
import com.lormevio.sports.fitness.data.request.UserLoginRequest;
import com.lormevio.sports.fitness.utils.AppUtils;
import com.lormevio.sports.fitness.viewmodel.LoginViewModel;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.RequestDatas.DeviceData;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.SimpleTextWatcher;
import com.pelrorex.tryfits.common.data.eventData.EventTag;
import com.pelrorex.tryfits.common.event.EventBusUtils;
import com.pelrorex.tryfits.common.permission.PermissionCallback;
import com.pelrorex.tryfits.common.permission.PermissionHelper;
import com.pelrorex.tryfits.common.utils.EncryptUtils;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.TokenManager;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends IBaseActivity<LoginViewModel> implements View.OnClickListener {
    private Button submitButton;
    private TextView forgetPasswordView;

    private EditText accountEdit;
    private EditText passwordEdit;
    private CheckBox showPasswordCheckBox;

    /**
     * Both flags start false, so the submit button stays off until each field has been edited into
     * a valid value.
     */
    private boolean accountValid = false;
    private boolean passwordValid = false;

    private RxPermissions rxPermissions;
    /**
     * Null until the permission callback in requestDeviceInfo runs onGranted; after that, every
     * later login request reuses it.
     */
    private DeviceData deviceData;
    /**
     * Set only when a third-party authorization completes; onError passes it on so that the
     * nickname screen can resend the same request.
     */
    private SNSRegisterRequest snsRequest;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phone_login_layout;
    }

    @Override
    protected void initView() {
        findViews();
    }

    @Override
    protected boolean useImmersiveStyle() {
        return true;
    }

    @Override
    protected void onSuccess(SuccessEvent event) {
        // Only codes 0 and 1 are handled here; this screen ignores events with any other code.
        if (event.getCode() == 0 || event.getCode() == 1) {
            AccessTokenResponse response = (AccessTokenResponse) event.getData();
            // Both tokens are stored before navigating, so whichever screen opens next can already
            // use them.
            TokenManager.getInstance(this).setToken(response.getToken());
            TokenManager.getInstance(this).setRefreshToken(response.getRefreshToken());

            if (response.getGender() == -1) {// 这里加个判断，是否有性别，没有先跳到完善资料的页面
                SelectSexActivity.start(this, response.getGender(), response.getName(), SelectSexActivity.TYPE_COMMUNITY_ENTRY);
            } else {
                // Reached only when a gender is already set; in both branches popAllActivitys runs
                // afterwards.
                EventBusUtils.post(new EventTag());
            }
            popAllActivitys();
        }
    }

    @Override
    protected void onLoading(LoadingEvent event) {
        if (event.getCode() == 0 || event.getCode() == 1) {
            // Shows or hides the progress indicator to match the event's loading flag, for the
            // same codes 0 and 1 that onSuccess handles.
            isShowProgress(event.isLoading());
        }
    }

    @Override
    protected void onError(RequestError error) {
        if (error.getCode() == 0 || error.getCode() == 1) {
            // The description is toasted first in every case, and the sub-code check below may
            // then also open the nickname screen.
            ToastUtils.show(this, error.getDescription());
            int subCode = error.getSubCode();

            // 昵称重复，跳转到昵称重复界面，解决问题
            if (subCode == 2006
                    || subCode == 2022) {
                // Hands over the request built by the last completed third-party authorization, so
                // it can be resent with a different name.
                NicknameSameActivity.start(this, snsRequest);
            }
        }
    }

    @Override
    protected void onEndClick(View v) {
        // Tapping the toolbar end text, which onToolbarReady labels for registration, opens
        // PhoneActivity with true.
        PhoneActivity.start(this, true);
    }

    @Override
    protected void onToolbarReady() {
        // getEndTextView can return null, so the label is styled only when the toolbar has an end
        // view.
        TextView textView = getEndTextView();
        if (textView != null) {
            textView.setText("注册");
            textView.setTextSize(13);
            textView.setTextColor(Color.BLACK);
        }
    }

    private void findViews() {
        accountEdit = (EditText) findViewById(R.id.nameEdit);
        passwordEdit = (EditText) findViewById(R.id.passwordEdit);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.showPasswordCB);
        submitButton = (Button) findViewById(R.id.login_submit);
        forgetPasswordView = (TextView) findViewById(R.id.login_forget_pwd);

        // The checkbox also gets a click listener, but onClick has no case for its id, so its
        // behaviour comes only from the checked-change listener below.
        showPasswordCheckBox.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);

        // Created here so that requestDeviceInfo has an RxPermissions bound to this activity
        // before any button can be tapped.
        rxPermissions = new RxPermissions(this);

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor after the last character, so typing continues at the end
                    // after the switch.
                    passwordEdit.setSelection(passwordEdit.length());
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.length());
                }
            }
        });

        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String passwordStr = editable.toString();
                // Lengths 6 through 16 inclusive are accepted: "12345" (5) fails, "123456" (6)
                // passes, and a 17-character entry fails again.
                if (passwordStr.length() < 6 || passwordStr.length() > 16) {
                    passwordValid = false;
                } else {
                    passwordValid = true;
                }
                // Each watcher re-evaluates the button from both flags, so editing either field
                // can enable or disable it.
                submitButton.setEnabled(accountValid && passwordValid);
            }
        });

        accountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The account must pass NetworkUtils.isValidPhone on its full untrimmed text,
                // while submitLogin sends the trimmed value.
                if (NetworkUtils.isValidPhone(editable.toString())) {
                    accountValid = true;
                } else {
                    accountValid = false;
                }
                submitButton.setEnabled(accountValid && passwordValid);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Any other clicked id, including the show-password checkbox, falls through without
        // action.
        switch (view.getId()) {
            case R.id.login_submit:
                submitLogin();
                break;
            case R.id.login_forget_pwd:
                // Opens ChangePasswordActivity with the forgot-password title text.
                ChangePasswordActivity.start(this, "忘记密码");
                break;
        }

    }

    private void submitLogin() {
        // requestDeviceInfo asks for the permission only while deviceData is null; if the grant
        // callback has not run by the time it returns, this tap sends nothing and a later tap is
        // needed.
        requestDeviceInfo();
        if (deviceData == null) return;

        UserLoginRequest request = new UserLoginRequest();
        request.setDevice(deviceData);
        request.setPhone(accountEdit.getText().toString().trim());
        // The trimmed password passes through EncryptUtils.encrypt, so only the encrypted form
        // goes into the request.
        request.setPwd(EncryptUtils.encrypt(passwordEdit.getText().toString().trim()));

        // The outcome arrives through onLoading, onSuccess and onError rather than as a return
        // value.
        getViewModel().login(request);
    }

    public void requestDeviceInfo() {
        if (deviceData == null) {
            // The returned subscription is handed to addDisposable, tying it to the activity's
            // disposables; a denial toasts the list of rejected permissions and leaves deviceData
            // null.
            addDisposable(PermissionHelper.requestPermissions(rxPermissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    deviceData = AppUtils.getDeviceInfo(LoginActivity.this);
                }

                @Override
                public void onDenied(String rejectList) {
                    ToastUtils.show(LoginActivity.this, rejectList);
                }
            }, "android.permission.READ_PHONE_STATE"));
        }
    }

    private void qqLogin() {
        requestDeviceInfo();
        if (deviceData == null) return;

        // getPlatformInfo runs the SDK authorization; onActivityResult below forwards activity
        // results to UMShareAPI for this flow.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
                // A new request replaces any earlier snsRequest and is filled from the platform's
                // result map; a key missing from the map gives a null field.
                snsRequest = new SNSRegisterRequest();
                snsRequest.setAccessToken(map.get("accessToken"));
                // Each platform sends its own channel value (3 here, 2 in the Weibo flow, 7 in the
                // WeChat flow).
                snsRequest.setChannel(3);
                snsRequest.setOpenId(map.get("openid"));
                snsRequest.setName(map.get("name"));
                snsRequest.setAvatar(map.get("iconurl"));
                snsRequest.setExpireTime(map.get("expiration"));
                snsRequest.setDevice(deviceData);
                getViewModel().snsRegister(snsRequest);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
                // Authorization errors and cancellations only toast a message; snsRequest and
                // deviceData stay unchanged.
                ToastUtils.show(LoginActivity.this, "QQ授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                ToastUtils.show(LoginActivity.this, "QQ取消授权");
            }

            @Override
            public void onStart(SHARE_MEDIA media) {
            }
        });
    }

    private void weiboLogin() {
        requestDeviceInfo();
        if (deviceData == null) return;

        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
                snsRequest = new SNSRegisterRequest();
                snsRequest.setAccessToken(map.get("accessToken"));
                snsRequest.setChannel(2);
                // Weibo's result map is read under "uid" for the user id, while the QQ and WeChat
                // flows read "openid".
                snsRequest.setOpenId(map.get("uid"));
                snsRequest.setName(map.get("name"));
                snsRequest.setAvatar(map.get("iconurl"));
                snsRequest.setExpireTime(map.get("expiration"));
                snsRequest.setDevice(deviceData);
                getViewModel().snsRegister(snsRequest);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
                ToastUtils.show(LoginActivity.this, "微博授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                ToastUtils.show(LoginActivity.this, "微博取消授权");
            }

            @Override
            public void onStart(SHARE_MEDIA media) {
            }
        });
    }

    private void weixinLogin() {
        requestDeviceInfo();
        if (deviceData == null) return;

        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, int action, Map<String, String> map) {
                snsRequest = new SNSRegisterRequest();
                snsRequest.setAccessToken(map.get("accessToken"));
                snsRequest.setChannel(7);
                snsRequest.setOpenId(map.get("openid"));
                snsRequest.setName(map.get("name"));
                snsRequest.setAvatar(map.get("iconurl"));
                snsRequest.setExpireTime(map.get("expiration"));
                snsRequest.setDevice(deviceData);
                getViewModel().snsRegister(snsRequest);
            }

            @Override
            public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
                ToastUtils.show(LoginActivity.this, "微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media, int action) {
                ToastUtils.show(LoginActivity.this, "微信取消授权");
            }

            @Override
            public void onStart(SHARE_MEDIA media) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the SDK so that a pending third-party authorization
        // can deliver its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the SDK instance after the base class has finished its own teardown.
        UMShareAPI.get(this).release();
    }

    @Keep
    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected String getPageName() {
        return "登录页";
    }

    @Override
    protected boolean isAddTask() {
        return true;
    }

    @Override
    protected String title() {
        return "登录";
    }
}
