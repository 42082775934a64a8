/*
 * Runs the SMS-verified unbind step for the user's current phone, then hands off to the bind
 * screen. A caller starts it with startBindPhoneActivity, and handleIntent reads those three
 * extras before the views are set up. The code field controls the clear icon and the confirm
 * button. The code link asks the inherited SMS logic for a code, and confirm sends the unbind
 * request. On success the bind screen opens with the same values, and any result it returns is
 * passed back to the caller.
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
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;

import java.util.HashMap;
import java.util.Map;

public class UnBindPhoneActivity extends BaseSmsForPhoneActivity implements TextWatcher, View.OnClickListener {
    private EditText edtYzm;
    private ImageView ivDeleteSms;
    private Button btnSure;
    private String phnNum,customId;
    /**
     * The caller's request code, or -1 when the extra is missing. It is reused when opening the
     * bind screen.
     */
    private int requestCode;
    private TextView tvOldPhoneNum;
    private TextView tvYzm;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_unbind_phone;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.unbind_phone);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        phnNum = intent.getStringExtra("PHONE_NUM");
        customId = intent.getStringExtra("CUSTOM_ID");
        requestCode = intent.getIntExtra("REQUEST_CODE",-1);
    }

    @Override
    protected void initViews() {
        tvOldPhoneNum = findViewById(R.id.tv_old_phone_num);
        tvYzm = findViewById(R.id.tv_yzm);
        edtYzm = findViewById(R.id.edt_yzm);
        ivDeleteSms = findViewById(R.id.iv_delecte_sms);
        btnSure = findViewById(R.id.btn_sure);

        findViewById(R.id.iv_delecte_sms).setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.tv_yzm).setOnClickListener(this);
        // Needs phnNum from handleIntent. Masks the middle four digits of an eleven-digit run, so
        // "12345678901" shows as "123****8901". Text without such a run is shown unchanged.
        tvOldPhoneNum.setText(phnNum.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
        edtYzm.addTextChangedListener(this);
        ActivityUtils.showKeyboard(edtYzm);
        // Runs after every field is assigned, so tvYzm is already set if the base setup asks
        // getTimeCountDownView for it.
        super.initViews();
    }

    @Override
    public TextView getTimeCountDownView() {
        return tvYzm;
    }

    /**
     * Stores the three values under the keys handleIntent reads, then starts this screen for a
     * result with the given code.
     */
    public static void startBindPhoneActivity(Activity activity, String phnNum,String customId , int requestCode){
        Intent intent = new Intent(activity, UnBindPhoneActivity.class);
        intent.putExtra("PHONE_NUM",phnNum);
        intent.putExtra("CUSTOM_ID",customId);
        intent.putExtra("REQUEST_CODE",requestCode);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps that CallThrottle reports as too quick for this view id are dropped, so one burst
        // cannot send two code requests or two unbind calls.
        if (CallThrottle.isFastClick(id)){
            return;
        }

        if (id == R.id.iv_delecte_sms){
            edtYzm.setText("");
        }else if (id == R.id.tv_yzm){
            getSimpleSmsCode(phnNum);
        }else if (id == R.id.btn_sure){
            goNext();
        }

    }

    /**
     * The request body comes from getUnbindParams. Only a successful response moves on to the bind
     * screen; otherwise the server message is toasted and the user stays here.
     */
    private void goNext() {
        AccountApi api = HttpManager.getInstance().createApi(AccountApi.class);
        subscribe(api.unbindPhone(getUnbindParams()), new HttpObserver(getContext(),true,true) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity<String>)o);
            }

            @Override
            public void onHttpError(HttpException e) {
                handleException(e);
            }

            public void handleResult(BaseEntity<String> baseEntity) {
                if (baseEntity.isSuccess()){
                    // This screen stays open so its onActivityResult can forward whatever the bind
                    // screen returns.
                    BindPhoneActicity.startBindPhoneActivity(UnBindPhoneActivity.this, phnNum, customId,requestCode );
                    return;
                }
                showToast(baseEntity.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered here goes back to the caller with the same code and data, and this
        // screen closes. The caller reads the new phone from "PHONE_NUM".
        setResult(resultCode,data);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text shows the clear icon and enables confirm. Emptying the field hides
        // the icon and disables confirm.
        ivDeleteSms.setVisibility(s.length()>0?View.VISIBLE:View.GONE);
        btnSure.setEnabled(s.length()>0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Hides the keyboard that initViews opened for the code field.
        ActivityUtils.hideKeyboard(UnBindPhoneActivity.this);
    }

    public Map<String, String> getUnbindParams() {
        Map<String, String> params = new HashMap<>();
        params.put("customid", customId);
        // The code is trimmed before sending, and yzmType is always the fixed "2".
        params.put("random", edtYzm.getText().toString().trim());
        params.put("phone", phnNum);
        params.put("yzmType", "2");
        return params;
    }

    @Override
    protected void onDestroy() {
        // The watcher is removed before teardown so no text callbacks reach a destroyed screen.
        edtYzm.removeTextChangedListener(this);
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }
}
