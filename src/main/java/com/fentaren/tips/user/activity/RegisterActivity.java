/*
 * Finishes a phone-number sign-up, either a plain one or the second step of a third-party login.
 * The start helpers put the phone number into the intent, and for third-party sign-up also the
 * platform, its name and a profile map. handleIntent reads them back, and an empty platform
 * selects the plain path. The user enters the SMS code, a password and, once the server asks for
 * it, an image code. One TextWatcher and the agreement checkbox keep the register button enabled
 * only while every required input is filled. register() checks the password, builds the request
 * with an encrypted password and, on success, stores the returned login record through
 * LoginHelper.
 */
package com.fentaren.tips.user.activity;

import com.alibaba.android.arouter.launcher.ARouter;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.codec.StringCodec;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.KeyboardPaddingHelper;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.widget.SingleCheckBoxView;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.RegisterContract;
import com.fentaren.tips.user.entity.RegisterResult;
import com.fentaren.tips.user.presenter.BaseSmsPresenter;
import com.fentaren.tips.user.utils.LoginHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class RegisterActivity extends BaseSmsActivity<BaseSmsPresenter> implements TextWatcher,
        View.OnClickListener, SingleCheckBoxView.SingleCheckBoxClickListener, RegisterContract.RegisterView {

    /**
     * Intent extra keys shared by both start helpers and handleIntent.
     */
    private final static String PHONE_NUM = "PHONE_NUM";
    private final static String PLATEFORM = "PLATEFORM";
    private final static String PLATEFORM_NAME = "PLATEFORM_NAME";
    private final static String DATA = "DATA";

    private String phnNum;
    private String plateform;
    private String plateName;
    /**
     * Third-party profile values keyed by names such as "gender", "openid" and "iconurl". They are
     * read only when a platform is present.
     */
    private Map<String, String> datas;

    private EditText edtYzm;
    private TextView tvYzm;
    private EditText edtPwd;
    private ImageView ivPwdStatus;
    private TextView tvPhoneNum;
    private Button btnRegister;
    private SingleCheckBoxView singleCheckBoxView;
    private ImageView ivDelecteSms;
    private ImageView ivDelectePwd;
    private LinearLayout llImageYzm;
    private EditText edtImgYzm;
    private ImageView ivDelecteImg;
    private KeyboardPaddingHelper keyboardPatchTips;
    private ImageView ivImageCode;
    private View vLineImageFlag;

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        edtYzm = findViewById(R.id.edt_yzm);
        tvYzm = findViewById(R.id.tv_yzm);
        edtImgYzm = findViewById(R.id.edt_img_yzm);
        edtPwd = findViewById(R.id.edt_pwd);
        ivPwdStatus = findViewById(R.id.iv_pwd_status);
        tvPhoneNum = findViewById(R.id.tv_phone_num);
        btnRegister = findViewById(R.id.btn_register);
        singleCheckBoxView = findViewById(R.id.single_check_box);
        ivDelecteSms = findViewById(R.id.iv_delecte_sms);
        ivDelectePwd = findViewById(R.id.iv_delecte_pwd);
        ivDelecteImg = findViewById(R.id.iv_delecte_iamge);
        ivImageCode = findViewById(R.id.iv_image_code);
        llImageYzm = findViewById(R.id.ll_image_yzm);
        vLineImageFlag = findViewById(R.id.v_line_img_flag);

        findViewById(R.id.tv_yzm).setOnClickListener(this);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.iv_pwd_status).setOnClickListener(this);
        findViewById(R.id.iv_delecte_sms).setOnClickListener(this);
        findViewById(R.id.iv_delecte_pwd).setOnClickListener(this);
        findViewById(R.id.iv_delecte_iamge).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);

        // Attached here and detached in onDestroy, so each activity instance holds exactly one
        // helper for the scrollable root.
        keyboardPatchTips = new KeyboardPaddingHelper(this, findViewById(R.id.scv_root));
        keyboardPatchTips.attach();

        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.hello));
        sb.append(phnNum);
        // The greeting is the hello string followed by the phone number taken from the intent.
        tvPhoneNum.setText(sb.toString());

        // One watcher instance serves all three fields. onTextChanged tells them apart by which
        // field has focus.
        edtPwd.addTextChangedListener(this);
        edtYzm.addTextChangedListener(this);
        edtImgYzm.addTextChangedListener(this);

        singleCheckBoxView.setCustomonClickListener(this);

        super.initViews();
    }

    @Override
    protected void handleIntent(@NonNull Intent activityIntent) {
        super.handleIntent(activityIntent);

        phnNum = activityIntent.getStringExtra(PHONE_NUM);
        plateform = activityIntent.getStringExtra(PLATEFORM);
        // The platform name and profile map are read only for third-party sign-up. For plain
        // sign-up they stay null, and register() never reaches the code that uses them because it
        // picks its path with the same empty check.
        if (!TextUtils.isEmpty(plateform)) {
            plateName = activityIntent.getStringExtra(PLATEFORM_NAME);
            datas = (Map<String, String>) activityIntent.getSerializableExtra(DATA);
        }

    }

    public static void startRegisterActivity(Activity activity, String phnNum) {
        Intent registerIntent = new Intent(activity, RegisterActivity.class);
        registerIntent.putExtra(PHONE_NUM, phnNum);
        activity.startActivity(registerIntent);
    }

    /**
     * Unlike startRegisterActivity, this helper finishes the calling activity after starting this
     * one, so pressing back does not return to the caller.
     */
    public static void startRegisterActivityFromThirdLogin(Activity activity, String phnNum, String plateform, String plateName, Map<String, String> data) {
        Intent registerIntent = new Intent(activity, RegisterActivity.class);
        registerIntent.putExtra(PHONE_NUM, phnNum);
        registerIntent.putExtra(PLATEFORM, plateform);
        registerIntent.putExtra(PLATEFORM_NAME, plateName);
        registerIntent.putExtra(DATA, (Serializable) data);
        activity.startActivity(registerIntent);
        activity.finish();
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.register);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap is dropped when CallThrottle.isFastClick reports a fast repeat for the same view
        // id.
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        if (id == R.id.tv_yzm) {

            // The image code is sent only while its row is shown; while the row is hidden the
            // argument is null. The "0" type matches the yzmType sent with the register request.
            getPresenter().sendSmsCode(phnNum, llImageYzm.getVisibility() == View.GONE ? null : edtImgYzm.getText().toString().trim(), "0");

        } else if (id == R.id.tv_agreement) {

            // 打开注册协议
            String url = UrlConfig.getInstance().getPrefString("protocol_regist");
            if (!TextUtils.isEmpty(url)) {
                // The agreement page opens only if the config holds a non-empty URL under that
                // key. Otherwise the tap does nothing.
                NavigationUtils.openWebPageWithShare(url, false);
            }
        } else if (id == R.id.iv_pwd_status) {

            // The icon's selected state serves as the "password shown" flag. Selected means the
            // password is shown as plain text, so a tap masks it again, and the reverse.
            if (ivPwdStatus.isSelected()) {

                edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivPwdStatus.setSelected(false);
                // The caret is put back at the end of the text after the input type change.
                edtPwd.setSelection(edtPwd.getText().toString().length());

            } else {

                edtPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                ivPwdStatus.setSelected(true);
                edtPwd.setSelection(edtPwd.getText().toString().length());

            }

        } else if (id == R.id.iv_delecte_sms) {

            edtYzm.setText("");
            // Clearing the text fires onTextChanged, but that only hides the icon of the focused
            // field. The icon is therefore hidden here directly.
            ivDelecteSms.setVisibility(View.GONE);

        } else if (id == R.id.iv_delecte_pwd) {

            edtPwd.setText("");
            ivDelectePwd.setVisibility(View.GONE);

        } else if (id == R.id.iv_delecte_iamge) {

            edtImgYzm.setText("");
            ivDelecteImg.setVisibility(View.GONE);

        } else if (id == R.id.btn_register) {

            register();

        }
    }

    private void register() {
        // Password rule: at least one digit and one letter anywhere, an optional single leading
        // symbol from the listed set, then 6 to 16 further characters. For example, "abc123"
        // passes, "abcdef" fails because it has no digit, and "a1" fails because it is too short.
        String pwd = edtPwd.getText().toString().trim();
        //判断是否符合规则
        if (!pwd.matches("^(?=.*\\d)(?=.*[a-zA-Z])[@~,:&*?!_#/=+^\\\\;%]?.{6,16}$")) {
            ToastUtils.show(getString(R.string.pwd_rex_tip));
            return;
        }

        // An empty platform means plain sign-up through register. Otherwise quickRegister is
        // called, which also sends the third-party fields.
        if (TextUtils.isEmpty(plateform)) {

            // Transport failures reach onHttpError and then the activity's handleException.
            // Rejected registrations still arrive through onNext and are handled in handleResult.
            subscribe(HttpManager.getInstance().createApi(AccountApi.class).register(getRegisterParams()), new HttpObserver(getContext(), true, true) {
                @Override
                public void onNext(Object s) {
                    handleResult((BaseEntity<RegisterResult>) s);
                }

                @Override
                public void onHttpError(HttpException exception) {
                    RegisterActivity.this.handleException(exception);
                }

                public void handleResult(BaseEntity<RegisterResult> registerResultBaseEntity) {
                    if (registerResultBaseEntity.isSuccess()) {
                        savaUserInfor(registerResultBaseEntity.getData());
                        // Plain sign-up only closes this screen after saving the login.
                        RegisterActivity.this.finish();
                    } else {
                        // Code 1007 takes the image-code path: it shows the image-code row,
                        // refreshes the picture and clears only the image-code field. Any other
                        // failure clears the SMS code instead.
                        if (registerResultBaseEntity.getCode() == 1007) {
                            RegisterActivity.this.showToast(registerResultBaseEntity.getMessage());
                            llImageYzm.setVisibility(View.VISIBLE);
                            vLineImageFlag.setVisibility(View.VISIBLE);
                            RegisterActivity.this.getPresenter().loadImageCode();
                            edtImgYzm.setText("");
                            ivDelecteImg.setVisibility(View.GONE);
                        } else {
                            RegisterActivity.this.showToast(registerResultBaseEntity.getMessage());
                            edtYzm.setText("");
                            ivDelecteSms.setVisibility(View.GONE);
                        }
                    }
                }
            });

        } else {

            subscribe(HttpManager.getInstance().createApi(AccountApi.class).quickRegister(getThirdLoginRegisterParams()), new HttpObserver(getContext(), true, true) {
                @Override
                public void onNext(Object s) {
                    handleResult((BaseEntity<RegisterResult>) s);
                }

                @Override
                public void onHttpError(HttpException exception) {
                    RegisterActivity.this.handleException(exception);
                }

                public void handleResult(BaseEntity<RegisterResult> registerResultBaseEntity) {
                    if (registerResultBaseEntity.isSuccess()) {
                        savaUserInfor(registerResultBaseEntity.getData());
                        // Third-party sign-up also opens the main route with NEW_TASK and
                        // CLEAR_TASK, which drops the back stack before this activity finishes.
                        ARouter.getInstance().build("/app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(RegisterActivity.this);
                        RegisterActivity.this.finish();
                    } else {
                        // Failures are handled as on the plain path: code 1007 shows and refreshes
                        // the image code, and any other code clears the SMS code.
                        if (registerResultBaseEntity.getCode() == 1007) {
                            RegisterActivity.this.showToast(registerResultBaseEntity.getMessage());
                            llImageYzm.setVisibility(View.VISIBLE);
                            vLineImageFlag.setVisibility(View.VISIBLE);
                            RegisterActivity.this.getPresenter().loadImageCode();
                            edtImgYzm.setText("");
                            ivDelecteImg.setVisibility(View.GONE);
                        } else {
                            edtYzm.setText("");
                            ivDelecteSms.setVisibility(View.GONE);
                            RegisterActivity.this.showToast(registerResultBaseEntity.getMessage());
                        }
                    }
                }
            });
        }

    }

    /**
     * Builds the login record from the response: nickname, avatar path and customer id from the
     * server, plus the phone number from the intent and the current time. The token goes in the
     * tag and the app id in the remark before LoginHelper.login receives the record.
     */
    private void savaUserInfor(RegisterResult registerResult) {
        ToastUtils.show("登录成功");

        final LoginRecordEntity recordEntity = new LoginRecordEntity(null, registerResult.getNickid(), registerResult.getHeadImgPath(), phnNum, registerResult.getCustomid(), System.currentTimeMillis());
        recordEntity.setTag(registerResult.getToken());
        recordEntity.setRemark(registerResult.getAppid());

        LoginHelper.login(getContext(), recordEntity);
    }

    /**
     * Enables the button only when the SMS code and password are non-empty and the agreement box
     * is selected. Once the image-code row is visible, its field must be non-empty too. Example:
     * with the row shown, code "1234", a password and the box ticked but the image code empty, the
     * button stays disabled.
     */
    private void setBtnRegisterEnable() {

        //验证码不为空 && 密码不为空 && 勾选协议
        if (llImageYzm.getVisibility() == View.VISIBLE) {
            if (edtYzm.getText().toString().length() > 0 && edtPwd.length() > 0 && singleCheckBoxView.isSelected() && edtImgYzm.length() > 0) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        } else {
            if (edtYzm.getText().toString().length() > 0 && edtPwd.length() > 0 && singleCheckBoxView.isSelected()) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button state is recomputed on every edit in any of the three fields, before the
        // clear icons are updated.
        setBtnRegisterEnable();
        if (s.length() > 0) {

            // Only the focused field's clear icon changes, because the watcher has no reference to
            // the edited field. A field changed while it lacks focus keeps its icon as it was.
            if (edtYzm.hasFocus()) {
                ivDelecteSms.setVisibility(View.VISIBLE);
            } else if (edtPwd.hasFocus()) {
                ivDelectePwd.setVisibility(View.VISIBLE);
            } else if (edtImgYzm.hasFocus()) {
                ivDelecteImg.setVisibility(View.VISIBLE);
            }

        } else {

            if (edtYzm.hasFocus()) {
                ivDelecteSms.setVisibility(View.GONE);
            } else if (edtPwd.hasFocus()) {
                ivDelectePwd.setVisibility(View.GONE);
            } else if (edtImgYzm.hasFocus()) {
                ivDelecteImg.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void handleHasRegister() {
        // For an already registered number, hands the phone number to the login screen and closes
        // this one.
        LoginActivity.startLoginActivity(this, true, phnNum, true);
        finish();
    }

    @Override
    public void handleHasNeedImageCode() {
        // Reveals the image-code row and loads a picture. From then on setBtnRegisterEnable and
        // both parameter builders include the image code.
        llImageYzm.setVisibility(View.VISIBLE);
        vLineImageFlag.setVisibility(View.VISIBLE);
        getPresenter().loadImageCode();
        ToastUtils.show("请输入图形验证码后获取短信验证码");
    }

    @Override
    public TextView getTimeCountDownView() {
        // The SMS button is the view returned as the countdown view.
        return tvYzm;
    }

    @Override
    public ImageView getImageCodeView() {
        return ivImageCode;
    }

    /**
     * The password is first encoded with StringCodec, then encrypted with the public key from
     * CryptoUtils. If any step throws, the stack trace is printed and the request goes out without
     * a "password" entry.
     */
    private HashMap<String, String> getRegisterParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phnNum);

        String pwd = edtPwd.getText().toString().trim();
        try {
            params.put("password", CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()),
                    StringCodec.encode(pwd.getBytes()).getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("random", edtYzm.getText().toString().trim());
        params.put("yzmType", "0");
        // imgYzm is added only while the image-code row is visible, matching the check in
        // setBtnRegisterEnable.
        if (llImageYzm.getVisibility() == View.VISIBLE) {
            params.put("imgYzm", edtImgYzm.getText().toString().trim());
        }
        return params;
    }

    /**
     * Holds the same base fields as getRegisterParams, plus the platform, platform name and
     * profile values copied from the datas map.
     */
    private HashMap<String, String> getThirdLoginRegisterParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phnNum);

        String pwd = edtPwd.getText().toString().trim();
        try {
            params.put("password", CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()),
                    StringCodec.encode(pwd.getBytes()).getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("random", edtYzm.getText().toString().trim());
        params.put("yzmType", "0");
        if (llImageYzm.getVisibility() == View.VISIBLE) {
            params.put("imgYzm", edtImgYzm.getText().toString().trim());
        }
        params.put("plateform", plateform);
        params.put("plateName", plateName);
        // Gender becomes sex: exactly "男" gives "1", any other non-null value gives "2", and a
        // missing gender leaves sex out.
        if (datas.get("gender") != null) {
            if ("男".equals(datas.get("gender"))) {
                params.put("sex", "1");
            } else {
                params.put("sex", "2");
            }
        }
        // Target keys differ from source keys in two cases: name becomes nickName and iconurl
        // becomes headimgurl.
        MapUtils.copyMapValue(params, "openid", datas, "openid");
        MapUtils.copyMapValue(params, "access_token", datas, "access_token");
        MapUtils.copyMapValue(params, "unionid", datas, "unionid");
        MapUtils.copyMapValue(params, "refresh_token", datas, "refresh_token");
        MapUtils.copyMapValue(params, "nickName", datas, "name");
        MapUtils.copyMapValue(params, "country", datas, "country");
        MapUtils.copyMapValue(params, "province", datas, "province");
        MapUtils.copyMapValue(params, "city", datas, "city");
        MapUtils.copyMapValue(params, "headimgurl", datas, "iconurl");
        return params;
    }

    @Override
    public void onSingleCheckBoxViewClick() {
        // The checkbox fires no text event, so it runs the same enable check itself.
        setBtnRegisterEnable();
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup from initViews before super.onDestroy runs. It detaches the padding
        // helper, removes the shared watcher from all three fields and calls the input-method
        // helper with the application instance.
        keyboardPatchTips.detach();
        edtImgYzm.removeTextChangedListener(this);
        edtPwd.removeTextChangedListener(this);
        edtYzm.removeTextChangedListener(this);
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }
}
