/*
 * Collects a phone number after a third-party sign-in that has no linked account. The launcher
 * passes the platform's auth data, platform code and platform name as extras. The user types a
 * number, and a valid one goes to the presenter's bindPhone. The presenter answers through one of
 * three callbacks: already bound shows a message, not bound opens the login screen, and not
 * registered opens registration. The last two carry the phone, platform and auth data forward.
 */
package com.fentaren.tips.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.Checks;
import com.fentaren.common.utils.KeyboardPaddingHelper;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.contract.ThirdBindPhoneContract;
import com.fentaren.tips.user.presenter.ThirdBindPhonePresenter;

import java.io.Serializable;
import java.util.Map;

public class ThirdBindPhoneActicity extends BaseMVPActivity<ThirdBindPhonePresenter> implements TextWatcher, View.OnClickListener, ThirdBindPhoneContract.ThirdBindPhoneView {

    private TextView tvName;
    private EditText edtPhnNum;
    private ImageView ivDelecte;
    private Button btnSure;
    private KeyboardPaddingHelper keyboardPatchTips;
    /**
     * Auth fields returned by the platform; the "name" entry appears in the greeting, and the
     * whole map is passed on to login or registration.
     */
    private Map<String, String> datas;
    private String plateform;
    private String plateName;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_third_bind_phone;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // The keys must match those written in startThirdBindPhoneActicity; the cast is unchecked,
        // so the map is assumed to hold only string values.
        datas = (Map<String, String>) intent.getSerializableExtra("DATA");
        plateform = intent.getStringExtra("PLATEFORM");
        plateName = intent.getStringExtra("PLATEFORM_NAME");
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected void initViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        edtPhnNum = (EditText) findViewById(R.id.edt_phn_num);
        ivDelecte = (ImageView) findViewById(R.id.iv_delecte);
        btnSure = (Button) findViewById(R.id.btn_sure);
        findViewById(R.id.iv_delecte).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);

        // Attached here and detached in onDestroy, so the two calls must stay paired.
        keyboardPatchTips = new KeyboardPaddingHelper(this, findViewById(R.id.scv_root));
        keyboardPatchTips.attach();
        edtPhnNum.addTextChangedListener(this);

        // Reads datas directly, so the DATA extra must already be present when the views are
        // built.
        tvName.setText(getString(R.string.hello) + datas.get("name"));
        ActivityUtils.showKeyboard(edtPhnNum);
    }

    public static void startThirdBindPhoneActicity(Activity ac, Map<String, String> datas, String plateform, String plateformName) {
        Intent intent = new Intent(ac, ThirdBindPhoneActicity.class);
        // The map must be Serializable, such as a HashMap, or this cast throws ClassCastException.
        intent.putExtra("DATA", (Serializable) datas);
        intent.putExtra("PLATEFORM", plateform);
        intent.putExtra("PLATEFORM_NAME", plateformName);
        ac.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (CallThrottle.isFastClick(i)) {
            return;
        }
        if (i == R.id.iv_delecte) {
            edtPhnNum.setText("");
            //去绑定
        } else if (i == R.id.btn_sure) {
            // The trimmed text is validated again here, because the button state checks only the
            // raw length.
            if (Checks.isPhoneNumber(edtPhnNum.getText().toString().trim())) {
                getPresenter().bindPhone(edtPhnNum.getText().toString().trim(), plateform, plateName);
            } else {
                showToast(R.string.phn_num_illegalities);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ivDelecte.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // Enables submit at exactly 11 characters, spaces included; ten digits keep it disabled.
        btnSure.setEnabled(s.length() == 11);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void handlNoBind(String phone) {
        // The login screen is then opened with the phone, platform info and auth data, so the
        // binding can follow a password login.
        showToast(getString(R.string.third_login_auto_bind_after_login));
        // 提示账号密码登录
        LoginActivity.startLoginActivityFromThirdLogin(ThirdBindPhoneActicity.this, true, phone, plateform, plateName, datas);
    }

    @Override
    public void handlNoRegister(String phone) {
        //去注册
        RegisterActivity.startRegisterActivityFromThirdLogin(ThirdBindPhoneActicity.this, phone, plateform, plateName, datas);
    }

    @Override
    public void handlHasBind(String msg) {
        showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Undoes the keyboard padding and the text listener set up in initViews before the base
        // teardown runs.
        keyboardPatchTips.detach();
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        edtPhnNum.removeTextChangedListener(this);
        super.onDestroy();
    }
}
