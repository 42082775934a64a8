/*
 * Collects a phone number for sign-up, asks LoginViewModel to check it, and reacts to the view
 * model's success, loading and error events, which are told apart by an integer code. The text
 * watcher keeps phone current and enables OK only for numbers NetworkUtils accepts. An error with
 * sub-code 2060 fetches an image code, and ImgCodeDialog then retries checkPhone with it. Success
 * code 3 opens RegisterActivity with the phone, and success code 1 stores tokens and leaves the
 * flow. The QQ, Weibo and WeChat methods build an SNSRegisterRequest from the share SDK's user map
 * and send it through snsRegister.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lormevio.sports.fitness.data.request.SNSRegisterRequest;
import com.lormevio.sports.fitness.data.response.ImgCodeModel;
import com.lormevio.sports.fitness.utils.AppUtils;
import com.lormevio.sports.fitness.viewmodel.LoginViewModel;
import com.lormevio.sports.fitness.widget.dialog.ImgCodeDialog;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.RequestDatas.DeviceData;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.data.SimpleTextWatcher;
import com.pelrorex.tryfits.common.permission.PermissionCallback;
import com.pelrorex.tryfits.common.permission.PermissionHelper;
import com.pelrorex.tryfits.common.utils.NetworkUtils;
import com.pelrorex.tryfits.common.utils.PrefsManager;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.pelrorex.tryfits.common.utils.TokenManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tryfits.fitness.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 输入手机号界面
 */
public class PhoneActivity extends IBaseActivity<LoginViewModel> implements View.OnClickListener {

    /**
     * Intent extra key that start writes and handleIntent reads back.
     */
    private static final String loginFlagKey = "IS_FROM_LOGIN";

    @Override
    protected String getPageName() {
        return "注册获取手机号页";
    }

    private EditText phoneEdit;
    private Button okButton;
    private TextView protocolTextView;
    /**
     * Latest text of phoneEdit, rewritten by the watcher on every edit; checkPhone, the image-code
     * dialog and RegisterActivity.start all read it from here.
     */
    private String phone;
    /**
     * Filled only after READ_PHONE_STATE is granted; once set, requestDeviceData does nothing
     * more.
     */
    private DeviceData deviceData;
    /**
     * Kept from the last completed third-party authorization so onError can pass it on to
     * NicknameSameActivity.
     */
    private SNSRegisterRequest snsRegisterRequest;
    private RxPermissions permissionRequester;
    /**
     * Defaults to false when the extra is missing; decides whether the end toolbar action opens
     * LoginActivity or only finishes this screen.
     */
    private boolean fromLogin = false;
    /**
     * Reused while it is showing, so a fresh image code replaces the picture instead of opening a
     * second dialog.
     */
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
        return R.layout.activity_phone_main_layout;
    }


    @Override
    protected void initView() {
        initViews();
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra reads as false, so callers that skip start get the not-from-login
        // behaviour.
        fromLogin = intent.getBooleanExtra(loginFlagKey, false);
    }

    private void initViews() {
        phoneEdit = findViewById(R.id.phoneEdit);
        okButton = findViewById(R.id.okTv);
        protocolTextView = findViewById(R.id.protocolTv);
        permissionRequester = new RxPermissions(this);
        // Runs after every edit, so the OK button state always follows the current text and is
        // enabled only while isPhoneNumber accepts it.
        phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                if (NetworkUtils.isPhoneNumber(phone)) {
                    okButton.setEnabled(true);
                } else {
                    okButton.setEnabled(false);
                }
            }
        });

        okButton.setOnClickListener(this);

        // Html.fromHtml turns the font tag into a colour span, so only the agreement name is
        // highlighted.
        protocolTextView.setText(Html.fromHtml("注册Try代表你已阅读并同意<font color='#4A90E2'>Try App用户服务协议</font>"));

        protocolTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement address comes from stored app config, with a built-in default when
                // nothing has been saved under that key.
                String agreement = PrefsManager.getInstance(PhoneActivity.this).getString("appconfig_appregagreement_key", "https://www.app.example/register");

                WebActivity.start(PhoneActivity.this, agreement);
            }
        });
    }

    @Override
    protected void onSuccess(SuccessEvent successEvent) {

        int event = successEvent.getCode();
        // Code 5 carries an ImgCodeModel; its refresh asks the view model for another image, and
        // its confirm retries checkPhone with the image code's id and text.
        if (5 == event) {

            ImgCodeModel imgCodeModel = (ImgCodeModel) successEvent.getData();

            // An open dialog only swaps in the new image; otherwise a new dialog is built with
            // fresh listeners.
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

                        getViewModel().checkPhone(phone, code.getId(), code.getCode());
                    }
                });
                imgCodeDialog.show();
            }
        } else if (1 == event) {//第三方登录成功，第一次登陆设置性别

            // Both the access token and the refresh token are saved before any navigation, so the
            // next screen already runs signed in.
            AccessTokenResponse accessTokenResponse = (AccessTokenResponse) successEvent.getData();

            TokenManager.getInstance(this).setToken(accessTokenResponse.getToken());
            TokenManager.getInstance(this).setRefreshToken(accessTokenResponse.getRefreshToken());
            // A gender of -1 sends the user to SelectSexActivity with the returned name; any other
            // value goes straight to CommunityActivity.
            if (accessTokenResponse.getGender() == -1) {
                SelectSexActivity.start(this, accessTokenResponse.getGender(), accessTokenResponse.getName(), SelectSexActivity.TYPE_COMMUNITY_ENTRY);
            } else {
                CommunityActivity.start(getContext());
            }

            // The next screen is started first, then this one finishes and popAllActivitys is
            // called.
            finish();
            popAllActivitys();

        } else if (3 == event) {//该手机号尚未注册，跳转到注册界面进行注册

            // The checked phone travels to RegisterActivity as an intent extra.
            RegisterActivity.start(this, phone);
        }
    }

    @Override
    protected void onLoading(LoadingEvent loadingEvent) {
        // Only codes 1, 3 and 5 toggle the progress indicator; loading events with any other code
        // are ignored.
        int event = loadingEvent.getCode();
        boolean isShow = loadingEvent.isShow();
        if (1 == event) {
            isShowProgress(isShow);
        } else if (3 == event) {
            isShowProgress(isShow);
        } else if (5 == event) {
            isShowProgress(isShow);
        }
    }

    @Override
    protected void onError(RequestError error) {

        int event = error.getCode();
        if (1 == event) {
            ToastUtils.show(this, error.getDescription());

            // After the toast, sub-codes 2006 or 2022 open NicknameSameActivity with the request
            // stored in onComplete before snsRegister ran.
            if (error.getSubCode() == 2006 || error.getSubCode() == 2022) {//第三方登录时，如果用户名已存在，则进入重新设置昵称界面
                NicknameSameActivity.start(this, snsRegisterRequest);
            }
        } else if (5 == event) {
            ToastUtils.show(this, error.getDescription());
        } else if (3 == event) {
            // Sub-code 2060 shows no toast and fetches an image code instead; that success arrives
            // as code 5, opens the dialog, and its confirm calls checkPhone again.
            if (2060 == error.getSubCode()) {// 校验图形验证码

                getViewModel().getImgCode();
            } else {

                ToastUtils.show(this, error.getDescription());
            }
        }
    }

    @Override
    protected void onEndClick(View v) {
        // Started with the login flag, the end action just returns to the caller; otherwise it
        // launches LoginActivity.
        if (!fromLogin) {
            LoginActivity.launch(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_end_textview:
                if (!fromLogin) {
                    LoginActivity.launch(this);
                } else {
                    finish();
                }
                break;

            case R.id.okTv:
                // The first check sends empty image-code id and text; only the dialog's confirm
                // supplies real values.
                getViewModel().checkPhone(phone, "", "");
                break;
        }
    }

    /**
     * Requests READ_PHONE_STATE through PermissionHelper and ties the subscription to
     * addDisposable. On grant, device info is read into deviceData; on denial, the message is
     * shown. Nothing is requested once deviceData exists.
     */
    public void requestDeviceData() {
        if (deviceData == null) {
            addDisposable(PermissionHelper.requestPermissions(permissionRequester, new PermissionCallback() {
                @Override
                public void onGranted() {
                    deviceData = AppUtils.getDeviceInfo(PhoneActivity.this);
                }

                @Override
                public void onDenied(String msg) {
                    ToastUtils.show(PhoneActivity.this, msg);
                }
            }, android.Manifest.permission.READ_PHONE_STATE));
        }
    }

    private void qqLogin() {
        requestDeviceData();

        // Authorization starts only when device data is present; while it is still null, the
        // attempt ends here without a message.
        if (deviceData == null) {
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A new request is built on each completion, replacing the stored one; for QQ the
                // open id and avatar come from the openid and profile_image_url keys.
                snsRegisterRequest = new SNSRegisterRequest();
                snsRegisterRequest.setAccessToken(map.get("accessToken"));
                snsRegisterRequest.setChannel(3);
                snsRegisterRequest.setOpenId(map.get("openid"));
                snsRegisterRequest.setName(map.get("name"));
                snsRegisterRequest.setAvatar(map.get("profile_image_url"));
                snsRegisterRequest.setExpireTime(map.get("expiration"));
                snsRegisterRequest.setDevice(deviceData);
                getViewModel().snsRegister(snsRegisterRequest);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.show(PhoneActivity.this, "QQ授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.show(PhoneActivity.this, "QQ取消授权");
            }
        });
    }

    private void weiboLogin() {
        requestDeviceData();

        if (deviceData == null) {
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // Weibo fills the open id from the uid key and the avatar from iconurl, and sets
                // its own channel value.
                snsRegisterRequest = new SNSRegisterRequest();
                snsRegisterRequest.setAccessToken(map.get("accessToken"));
                snsRegisterRequest.setChannel(2);
                snsRegisterRequest.setOpenId(map.get("uid"));
                snsRegisterRequest.setName(map.get("name"));
                snsRegisterRequest.setAvatar(map.get("iconurl"));
                snsRegisterRequest.setExpireTime(map.get("expiration"));
                snsRegisterRequest.setDevice(deviceData);

                getViewModel().snsRegister(snsRegisterRequest);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.show(PhoneActivity.this, "微博授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.show(PhoneActivity.this, "微博取消授权");
            }
        });
    }

    private void weixinLogin() {
        requestDeviceData();

        if (deviceData == null) {
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // WeChat reads openid and iconurl, sets its own channel value, and attaches the
                // same device data as the other platforms.
                snsRegisterRequest = new SNSRegisterRequest();
                snsRegisterRequest.setAccessToken(map.get("accessToken"));
                snsRegisterRequest.setChannel(7);
                snsRegisterRequest.setOpenId(map.get("openid"));
                snsRegisterRequest.setName(map.get("name"));
                snsRegisterRequest.setAvatar(map.get("iconurl"));
                snsRegisterRequest.setExpireTime(map.get("expiration"));
                snsRegisterRequest.setDevice(deviceData);

                getViewModel().snsRegister(snsRegisterRequest);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                ToastUtils.show(PhoneActivity.this, "微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                ToastUtils.show(PhoneActivity.this, "微信取消授权");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Activity results are forwarded so the share SDK receives the outcome of authorization
        // screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the share SDK's hold on this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * The only shown entry point that sets the login flag; handleIntent reads it back.
     */
    public static void start(Context context, boolean fromLogin) {
        Intent intent = new Intent(context, PhoneActivity.class);
        intent.putExtra(loginFlagKey, fromLogin);
        context.startActivity(intent);
    }
}
