/*
 * Collects the bank's SMS verification code for a card recharge and submits it. The static starter
 * packs card, identity, order and channel details into Intent extras, handleIntent copies them
 * into fields, and initViews then shows the card's last four digits and starts a 60-second resend
 * countdown. Tapping the countdown view calls getYzm, which asks for a new code through the
 * addMoney API; on success it replaces sessionToken and applyid and restarts the countdown. The
 * confirm button calls agreePay, which sends the typed code with that token and order id, and on
 * success opens the result screen and finishes.
 */
package com.fentaren.tips.recharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.api.RechargeApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * description: 短信验证码
 */
public class CheckBankSMSCodeActivity extends BaseMVPActivity implements TextWatcher, View.OnClickListener {

    private TextView tvTip;
    private TextView tvTimeCountDown;
    private EditText edtYzm;
    private ImageView ivDelecteSms;
    private Button btnNextSure;
    /**
     * Raw values copied from the Intent extras; cardType and money arrive as strings converted
     * from an int and a double by the starter method.
     */
    String cardNo;
    String cardType;
    String phn;
    String bankCode;
    String money;
    boolean isFormBindCard;
    String realName;
    String idcard;
    /**
     * Start as the passed-in values and are overwritten by each successful getYzm, so agreePay
     * sends the pair from the latest successful code request, or the original pair if there was
     * none.
     */
    String sessionToken;
    String applyid;

    String channel;
    String product;
    String key;
    String cvv;
    String validDate;

    private static final int TIME_DOWN = 1;
    /**
     * Countdown length in seconds; afterGetSMSCode takes TIME_LIMIT + 1 ticks so that both 60 and
     * 0 are displayed.
     */
    private static final int TIME_LIMIT = 60;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_check_bank_sms_code;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.input_sms_code);
    }

    @Override
    protected void initViews() {
        tvTip = findViewById(R.id.tv_tip);
        tvTimeCountDown = findViewById(R.id.tv_yzm);
        edtYzm = findViewById(R.id.edt_yzm);
        ivDelecteSms = findViewById(R.id.iv_delecte_sms);
        btnNextSure = findViewById(R.id.btn_next_sure);

        findViewById(R.id.iv_delecte_sms).setOnClickListener(this);
        findViewById(R.id.tv_yzm).setOnClickListener(this);
        findViewById(R.id.btn_next_sure).setOnClickListener(this);

        // Relies on handleIntent having already set cardNo, and cardNo needs at least four
        // characters; for example "6222021234567890" shows "7890".
        tvTip.setText(StringUtils.format("请输入尾号 %s，银行预留手机号收到的验证码", cardNo.substring(cardNo.length() - 4)));
        edtYzm.addTextChangedListener(this);
        // Starts the countdown at once, so resending stays disabled for the first 60 seconds.
        afterGetSMSCode();
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        cardNo = intent.getStringExtra("CARD_NO");
        cardType = intent.getStringExtra("CARD_TYPE");
        phn = intent.getStringExtra("PHONE_NUM");
        bankCode = intent.getStringExtra("BANK_ID");
        money = intent.getStringExtra("MONEY");
        isFormBindCard = intent.getBooleanExtra("IS_FROM_BIND_CARD", false);
        realName = intent.getStringExtra("REAL_NAME");
        idcard = intent.getStringExtra("ID_CARD");
        sessionToken = intent.getStringExtra("SESSION_TOKEN");
        applyid = intent.getStringExtra("APPLY_ID");

        channel = intent.getStringExtra("RECHARGE_CHANNEL");
        product = intent.getStringExtra("RECHARGE_PRODUCT");
        key = intent.getStringExtra("RECHARGE_KEY");
        cvv = intent.getStringExtra("CVV");
        validDate = intent.getStringExtra("VALID_DATE");
    }

    /**
     * The int cardType becomes its decimal string (0 gives "0"), and the double money becomes a
     * string such as "100.0"; cvv and validDate may be null.
     */
    public static void startCheckBankSMSCodeActivity(Activity availableActivity, boolean isFromBindCard, String cardNum, int cardType,
                                                     String phn, String bankCode, String sessionToken,
                                                     String applyId, double money, String realName, String idCard, String channel,
                                                     String product, String key, @Nullable String cvv, @Nullable String validDate) {
        Intent intent = new Intent(availableActivity, CheckBankSMSCodeActivity.class);
        intent.putExtra("CARD_NO", cardNum);
        intent.putExtra("CARD_TYPE", String.valueOf(cardType));
        intent.putExtra("PHONE_NUM", phn);
        intent.putExtra("BANK_ID", bankCode);
        intent.putExtra("MONEY", String.valueOf(money));
        intent.putExtra("IS_FROM_BIND_CARD", isFromBindCard);
        intent.putExtra("SESSION_TOKEN", sessionToken);
        intent.putExtra("APPLY_ID", applyId);
        intent.putExtra("ID_CARD", idCard);
        intent.putExtra("REAL_NAME", realName);

        intent.putExtra("RECHARGE_CHANNEL", channel);
        intent.putExtra("RECHARGE_PRODUCT", product);
        intent.putExtra("RECHARGE_KEY", key);
        intent.putExtra("CVV", cvv);
        intent.putExtra("VALID_DATE", validDate);

        availableActivity.startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ignores the tap when CallThrottle reports a repeated click on the same view id.
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        if (id == R.id.iv_delecte_sms) {
            edtYzm.setText("");
        } else if (id == R.id.tv_yzm) {
            getYzm();
        } else if (id == R.id.btn_next_sure) {
            agreePay();
        }
    }

    private void getYzm() {
        Map<String, String> params = new HashMap<>();
        params.put("addMoney", money);
        // Card type "0" takes the bankid stored under recharge_card_jieji and any other type takes
        // the one under recharge_card_xingyong, using the given defaults when the preference is
        // absent.
        params.put("bankid", "0".equals(cardType) ? UrlConfig.getInstance().getPreferences().getString("recharge_card_jieji", "1004") :
                UrlConfig.getInstance().getPreferences().getString("recharge_card_xingyong", "1003"));
        params.put("webcallbackurl", "https://m.tips.example/#/result");
        params.put("verifycode", "1");
        params.put("bankCode", bankCode);
        params.put("cardType", cardType);
        params.put("phone", phn);

        // The optional channel fields go through MapUtils.putNonEmpty, unlike the fixed fields
        // above, which are always put.
        MapUtils.putNonEmpty(params, "channel", channel);
        MapUtils.putNonEmpty(params, "product", product);
        MapUtils.putNonEmpty(params, "key", key);
        MapUtils.putNonEmpty(params, "cvv", cvv);
        MapUtils.putNonEmpty(params, "validDate", validDate);

        String encCardNo = null;
        String encRealName = null;
        String encIdcard = null;
        try {
            // Each field is encrypted with the server's public key. Any failure, including
            // a NullPointerException from a null realName or idcard, ends the request after
            // printing the stack trace, with no message to the user.
            encCardNo = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), cardNo.getBytes());
            encRealName = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), realName.getBytes());
            encIdcard = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), idcard.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MapUtils.putNonEmpty(params, "cardNo", encCardNo);
        MapUtils.putNonEmpty(params, "realname", encRealName);
        MapUtils.putNonEmpty(params, "idcard", encIdcard);

        // The request runs through the base class's subscribe, and HTTP errors are passed to the
        // activity's handleException.
        subscribe(HttpManager.getInstance().createApi(RechargeApi.class).addMoney(params), new HttpObserver(getContext()) {
            @Override
            public void onNext(Object baseEntity) {
                handleResult((BaseEntity<RechargeOrder>) baseEntity);
            }

            @Override
            public void onHttpError(HttpException e) {
                CheckBankSMSCodeActivity.this.handleException(e);
            }


            public void handleResult(BaseEntity<RechargeOrder> result) {
                if (result.isSuccess()) {
                    // The new token and order id replace the current ones, which agreePay reads
                    // later, and the countdown restarts from 60.
                    sessionToken = result.getData().getPayParam().getSessionToken();
                    applyid = result.getData().getApplyId();
                    afterGetSMSCode();
                    ToastUtils.show("短信验证码获取成功");
                } else {
                    // On failure only the server message is shown; the token, order id and
                    // countdown stay as they were.
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }

    private void agreePay() {

        Map<String, String> params = new HashMap<>();
        params.put("applyid", applyid);
        // The trimmed input is sent as random; the button enables at four characters, but longer
        // input is passed as typed.
        params.put("random", edtYzm.getText().toString().trim());
        params.put("sessionToken", sessionToken);
        params.put("phone", phn);
        params.put("bankCode", bankCode);
        params.put("cardType", cardType);
        // Uses the same bankid choice by card type as getYzm.
        params.put("bankid", "0".equals(cardType) ? UrlConfig.getInstance().getPreferences().getString("recharge_card_jieji", "1004") :
                UrlConfig.getInstance().getPreferences().getString("recharge_card_xingyong", "1003"));

        String encCardNo = null;
        String encRealName = null;
        String encIdcard = null;
        try {
            encCardNo = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), cardNo.getBytes());
            encRealName = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), realName.getBytes());
            encIdcard = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), idcard.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        MapUtils.putNonEmpty(params, "cardNo", encCardNo);
        MapUtils.putNonEmpty(params, "realname", encRealName);
        MapUtils.putNonEmpty(params, "idcard", encIdcard);

        // The request uses the same encrypted identity fields as getYzm, plus the typed code and
        // the current sessionToken and applyid.
        subscribe(HttpManager.getInstance().createApi(RechargeApi.class).agreePayment(params), new HttpObserver(getContext()) {
            @Override
            public void onNext(Object baseEntity) {
                handleResult((BaseEntity) baseEntity);
            }

            @Override
            public void onHttpError(HttpException e) {
                CheckBankSMSCodeActivity.this.handleException(e);
            }

            public void handleResult(BaseEntity result) {
                if (result.isSuccess()) {
                    //打开支付结果页面
                    RechagePayResultActivity.startRechagePayResultActivity(CheckBankSMSCodeActivity.this.getContext(), "银行卡充值", applyid);
                    //如果是绑卡成功 -> 发送通知
                    if (isFormBindCard) {
                        // Posted only when the flow began from card binding, after the result
                        // screen has been started.
                        EventBusHelper.postEvent("com.tips.action.bind_bank_cark_success");
                    }
                    finish();
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Confirm is enabled from four characters up: "123" keeps it disabled and "1234" enables
        // it. The clear icon shows for any non-empty text.
        btnNextSure.setEnabled(4 <= s.length());
        ivDelecteSms.setVisibility(0 < s.length() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Holds the running countdown so it can be cancelled before a restart and in onDestroy.
     */
    protected Disposable mDisposable;

    void afterGetSMSCode() {
        // Cancels any running countdown first, so a second successful request does not leave two
        // timers writing to the same view.
        dispose();
        // The first tick fires at once and the rest follow every second; tick n maps to 60 - n, so
        // the first shows 60 and the 61st shows 0.
        mDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(TIME_LIMIT + 1).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return TIME_LIMIT - aLong;
                    }
                }).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        if (tvTimeCountDown != null)
                            tvTimeCountDown.setEnabled(false);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long seconds) throws Exception {
                        if (tvTimeCountDown != null) {
                            // At zero the view turns red, becomes clickable again with the end
                            // message, and the subscription is disposed.
                            if (0 == seconds) {
                                tvTimeCountDown.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_deep));
                                tvTimeCountDown.setEnabled(true);
                                tvTimeCountDown.setText(getString(R.string.count_end_message));
                                if (tvTimeCountDown != null)
                                    tvTimeCountDown.setVisibility(View.VISIBLE);
                                dispose();
                            } else {
                                // Every other tick shows grey text with the remaining seconds
                                // filled into count_down_message.
                                tvTimeCountDown.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_ccc));
                                tvTimeCountDown.setText(StringUtils.format(getString(R.string.count_down_message), seconds));
                            }
                        }
                    }
                });
    }


    /**
     * Does nothing when there is no countdown or it has already been disposed.
     */
    protected void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the watcher and stops the countdown before the base teardown, so no later tick
        // writes to the views of a destroyed screen.
        edtYzm.removeTextChangedListener(this);
        dispose();
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }
}
