/*
 * Lets the user bind a new phone number. The user types the new number and an SMS code, and the
 * screen posts both to AccountApi.bindPhone, together with the old number and custom id taken from
 * the launching intent. startBindPhoneActivity packs the old number and id into the intent that
 * handleIntent reads back. onTextChanged keeps the next button enabled only while both fields look
 * complete, and onClick validates the number before it either requests an SMS code or submits. On
 * success the new number goes back to the caller as RESULT_OK, under the same PHONE_NUM key used
 * for the old number.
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
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.Checks;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;

import java.util.HashMap;
import java.util.Map;

//绑定新手机号
public class BindPhoneActicity extends BaseSmsForPhoneActivity implements TextWatcher, View.OnClickListener {


    private ImageView ivDelecteSms;

    private EditText edtNewPhn, edtYzm;
    private TextView tvYzm;
    private Button btnNext;
    private ImageView ivDelectePhone;
    /**
     * 原始手机号
     */
    private String oldPhn;

    /**
     * Account id passed in through the CUSTOM_ID extra and sent unchanged as customid; it is null
     * if the launcher left it out.
     */
    private String customId;

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.bind_phone);
    }

    /**
     * Hands the code-request label tv_yzm to the base class; it is null until initViews has
     * assigned it.
     */
    @Override
    public TextView getTimeCountDownView() {
        return tvYzm;
    }

    @Override
    protected void initViews() {
        edtNewPhn = (EditText) findViewById(R.id.edt_new_phn);
        ivDelectePhone = (ImageView) findViewById(R.id.iv_delecte_phone);
        edtYzm = (EditText) findViewById(R.id.edt_yzm);
        ivDelecteSms = (ImageView) findViewById(R.id.iv_delecte_sms);
        tvYzm = (TextView) findViewById(R.id.tv_yzm);
        btnNext = (Button) findViewById(R.id.btn_next);
        findViewById(R.id.iv_delecte_phone).setOnClickListener(this);
        findViewById(R.id.iv_delecte_sms).setOnClickListener(this);
        findViewById(R.id.tv_yzm).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        edtYzm.addTextChangedListener(this);
        edtNewPhn.addTextChangedListener(this);
        edtYzm.addTextChangedListener(this);
        ActivityUtils.showKeyboard(edtNewPhn);
        // Runs last, so tvYzm and the other fields are already assigned when the base class's own
        // setup runs.
        super.initViews();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks that CallThrottle.isFastClick flags for this view id are ignored before any
        // branch runs.
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        if (id == R.id.iv_delecte_phone) {
            edtNewPhn.setText("");
        } else if (id == R.id.iv_delecte_sms) {
            edtYzm.setText("");
        } else if (id == R.id.tv_yzm) {
            String phn = edtNewPhn.getText().toString().trim();
            // Both the code request and the submit path reject a number that Checks.isPhoneNumber
            // refuses, and show the phn_num_illegalities toast instead.
            if (!checkNewPhoneNumIsOK()) {
                return;
            }
            getSimpleSmsCode(phn);
        } else if (id == R.id.btn_next) {
            if (!checkNewPhoneNumIsOK()) {
                return;
            }
            goNext();
        }
    }

    /**
     * 验证新手机号是否可以绑定
     */
    private boolean checkNewPhoneNumIsOK() {
        String newPhone = edtNewPhn.getText().toString().trim();
        if (!Checks.isPhoneNumber(newPhone)) {
            showToast(R.string.phn_num_illegalities);
            return false;
        }
        return true;
    }

    //下一步
    private void goNext() {
        // Posts getbindParams through subscribe. The anonymous observer sends HTTP errors to the
        // activity's handleException and every other response to handleResult.
        subscribe(HttpManager.getInstance().createApi(AccountApi.class).bindPhone(getbindParams()),
                new HttpObserver(getContext(), true, true) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseEntity) o);
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                        BindPhoneActicity.this.handleException(e);
                    }

                    public void handleResult(BaseEntity baseEntity) {
                        // A response that arrives but reports failure only shows its server
                        // message and leaves the screen open for another try.
                        if (baseEntity.isSuccess()) {
                            ToastUtils.showTip(ToastUtils.TYPE_SUCCESS, "绑定成功");
                            //绑定成功
                            Intent intent = new Intent();
                            // Reads the field again at success time, so the returned number is
                            // whatever the field holds when the response arrives.
                            intent.putExtra("PHONE_NUM", edtNewPhn.getText().toString().trim());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showToast(baseEntity.getMessage());
                        }

                    }
                });

    }

    //设置下一步状态
    private void setBtnNextEnable() {
        // Next is enabled only when the code field is non-empty and the number field holds exactly
        // 11 characters. For example, a 10-character number with a code typed still leaves next
        // disabled.
        boolean enable = edtYzm.getText().toString().length() > 0;
        boolean enable2 = edtNewPhn.length() == 11;
        if (enable && enable2) {
            btnNext.setEnabled(true);
        } else {
            btnNext.setEnabled(false);
        }

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        setBtnNextEnable();
        // One watcher serves both fields, so focus decides which delete icon follows the changed
        // text; empty text hides that icon.
        if (edtNewPhn.hasFocus()) {
            ivDelectePhone.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        } else if (edtYzm.hasFocus()) {
            ivDelecteSms.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * 绑定参数
     *
     * @return Map<String, String>
     */
    public Map<String, String> getbindParams() {
        Map<String, String> params = new HashMap<>();
        params.put("customid", customId);
        params.put("random", edtYzm.getText().toString().trim());
        params.put("phone", edtNewPhn.getText().toString().trim());
        // yzmType is always the fixed string 2; oldPhone and customid come from handleIntent and
        // may be null.
        params.put("yzmType", "2");
        params.put("oldPhone", oldPhn);
        return params;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        oldPhn = intent.getStringExtra("PHONE_NUM");
        customId = intent.getStringExtra("CUSTOM_ID");
    }

    public static void startBindPhoneActivity(Activity activity, String oldPhn, String customId, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneActicity.class);
        intent.putExtra("PHONE_NUM", oldPhn);
        intent.putExtra("CUSTOM_ID", customId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Detaches this watcher from both fields before the base teardown, then asks ActivityUtils
        // to release input-method references against the application context.
        edtYzm.removeTextChangedListener(this);
        edtNewPhn.removeTextChangedListener(this);
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }
}
