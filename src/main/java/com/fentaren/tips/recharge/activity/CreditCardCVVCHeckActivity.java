/*
 * Collects a credit card's expiry month and three-digit CVV, then sends an add-money request that
 * carries the card and holder details. The details come in as Intent extras from
 * startCheckCreditCardActivity and are read back in handleIntent. goToNext checks the expiry and
 * CVV, encrypts the name, ID number and card number with a public key, and subscribes to
 * RechargeApi.addMoney. On a successful response it saves the session token and apply id. It then
 * routes by payWayCallType to an in-app web page or to the SMS code screen, and finishes.
 */
package com.fentaren.tips.recharge.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.api.RechargeApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//信用卡,验证CVV
public class CreditCardCVVCHeckActivity extends BaseMVPActivity implements TextWatcher, View.OnClickListener {
    private TextView tvEnsponeTime;
    private EditText edtCvv;
    private ImageView ivDelecteCvv;
    private Button btnNextSteap;
    /**
     * Built on the first expiry click in showSelectDateDialog and reused for every later click.
     */
    TimePickerView pvTime;

    private String cardType;
    private double money;
    private String bankCode;
    //电话,卡号
    private String cardNo, phn, cvv;
    /**
     * Expiry in "yyMM" form (two-digit year, then two-digit month), set only by the picker
     * callback; goToNext refuses to continue while it is empty.
     */
    private String validDate;

    /**
     * Filled only from a successful addMoney response; the default branch passes both to the SMS
     * code screen.
     */
    private String sessionToken, applyid;

    private String realName;
    private String idcard;

    private String channel;
    private String product;
    private String key;
    /**
     * Chooses the route taken after a successful order: "syt", "syt-rongbao" or anything else.
     */
    private String payWayCallType;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_credit_cvv_check;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.credit_card_vcc_check);
    }

    @Override
    protected void initViews() {
        tvEnsponeTime = findViewById(R.id.tv_enspone_time);
        edtCvv = findViewById(R.id.edt_cvv);
        ivDelecteCvv = findViewById(R.id.iv_delecte_cvv);
        btnNextSteap = findViewById(R.id.btn_next_steap);

        findViewById(R.id.rl_enspone_time).setOnClickListener(this);
        findViewById(R.id.iv_delecte_cvv).setOnClickListener(this);
        findViewById(R.id.btn_next_steap).setOnClickListener(this);
        edtCvv.addTextChangedListener(this);
    }

    /**
     * Hides day, hour, minute and second columns through setType, so only a year and month can be
     * picked; the callback stores the compact form for the request and a readable form for
     * display.
     */
    private void showSelectDateDialog() {
        if (pvTime == null) {
            pvTime =new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                @SuppressLint("SimpleDateFormat")
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    validDate = new SimpleDateFormat("yyMM").format(date);
                    tvEnsponeTime.setText(new SimpleDateFormat("yyyy年MM月").format(date));
                }
            }).setType(new boolean[]{true,true,false,false,false,false}).build();
        }
        pvTime.show();
    }


    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // Stored as a String because the start method converts the int with String.valueOf; the
        // default routing branch turns it back with Integer.parseInt.
        cardType = intent.getStringExtra("CARD_TYPE");
        phn = intent.getStringExtra("PHONE_NUM");
        bankCode = intent.getStringExtra("BANK_ID");
        // Falls back to -1 when the extra is absent; that value would then be sent as addMoney.
        money = intent.getDoubleExtra("MONEY", -1);
        cardNo = intent.getStringExtra("CARD_NO");
        realName = intent.getStringExtra("REAL_NAME");
        idcard = intent.getStringExtra("ID_CARD");

        channel = intent.getStringExtra("RECHARGE_CHANNEL");
        product = intent.getStringExtra("RECHARGE_PRODUCT");
        key = intent.getStringExtra("RECHARGE_KEY");
        payWayCallType = intent.getStringExtra("RECHARGE_CARD_PAY_CHANNEL");
    }

    /**
     * The extra keys here must match those read in handleIntent; cardType is an int here but
     * travels as a String.
     */
    public static void startCheckCreditCardActivity(Context context, String cardNo, int cardType, String phn,
                                                    String bankCode, double amount, String realName, String idcard, String channel, String product, String key, String payTYpe) {
        Intent intent = new Intent(context, CreditCardCVVCHeckActivity.class);
        intent.putExtra("CARD_TYPE", String.valueOf(cardType));
        intent.putExtra("PHONE_NUM", phn);
        intent.putExtra("BANK_ID", bankCode);
        intent.putExtra("MONEY", amount);
        intent.putExtra("CARD_NO", cardNo);
        intent.putExtra("ID_CARD", idcard);
        intent.putExtra("REAL_NAME", realName);

        intent.putExtra("RECHARGE_CHANNEL", channel);
        intent.putExtra("RECHARGE_PRODUCT", product);
        intent.putExtra("RECHARGE_KEY", key);
        intent.putExtra("RECHARGE_CARD_PAY_CHANNEL", payTYpe);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_enspone_time) {
            // Hides the keyboard first, since the CVV field may still have focus when the picker
            // opens.
            ActivityUtils.hideKeyboard(this);
            showSelectDateDialog();
        } else if (id == R.id.iv_delecte_cvv) {
            edtCvv.setText("");
        } else if (id == R.id.btn_next_steap) {
            goToNext();
        }
    }

    /**
     * Checks run in order, expiry first and then CVV; each failure shows a toast and returns
     * before any request is built.
     */
    private void goToNext() {
        if (TextUtils.isEmpty(validDate)) {
            ToastUtils.show(getString(R.string.select_time));
            return;
        }

        cvv = edtCvv.getText().toString().trim();
        // The CVV must be exactly three characters after trimming; onTextChanged enables the
        // button on the untrimmed length.
        if (cvv.length() != 3) {
            ToastUtils.show(getString(R.string.cvv_tip));
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("addMoney", String.valueOf(money));
        // Reads the bank id from stored preferences and uses the literal default when no value is
        // stored.
        params.put("bankid", UrlConfig.getInstance().getPreferences().getString("recharge_card_xingyong", "1003"));
        params.put("webcallbackurl", "https://m.pay-portal.example/#/result");
        params.put("verifycode", "1");
        params.put("bankCode", bankCode);
        params.put("cardType", cardType);
        params.put("phone", phn);
        // These optional fields are added only when non-empty, so the request omits them instead
        // of sending blanks.
        MapUtils.putNonEmpty(params, "channel", channel);
        MapUtils.putNonEmpty(params, "product", product);
        MapUtils.putNonEmpty(params, "key", key);
        MapUtils.putNonEmpty(params, "cvv", cvv);
        MapUtils.putNonEmpty(params, "validDate", validDate);
        // The public key is loaded again for each of the three fields; any exception prints its
        // stack trace and returns, so no request is sent and the user sees no message.
        try {
            String realname_ = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), realName.getBytes());
            String idcard_ = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), idcard.getBytes());
            String cardNo_ = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), cardNo.getBytes());
            params.put("realname", realname_);
            params.put("idcard", idcard_);
            params.put("cardNo", cardNo_);
        } catch (Exception ee) {
            ee.printStackTrace();
            return;
        }
        subscribe(HttpManager.getInstance().createApi(RechargeApi.class).addMoney(params), new HttpObserver<BaseEntity<RechargeOrder>>(getContext()) {
            @Override
            public void onNext(BaseEntity<RechargeOrder> value) {
                handleRechargeOrder(value);
            }

            @Override
            public void onHttpError(HttpException exception) {
                handleException(exception);
            }

            public void handleRechargeOrder(BaseEntity<RechargeOrder> rechargeOrder) {
                if (rechargeOrder.isSuccess()) {
                    // Both values are saved before routing because the default branch forwards
                    // them.
                    sessionToken = rechargeOrder.getData().getPayParam().getSessionToken();
                    applyid = rechargeOrder.getData().getApplyId();
                    ToastUtils.show("短信验证码获取成功");
                    switch (payWayCallType) {
                        case "syt":
                            // "syt": opens the web route with the prepay path as its URL and
                            // isLoadH5Data false.
                            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                    .build("/recharge/web")
                                    .withString("url", rechargeOrder.getData().getPayParam().getPrepayContent().getPath())
                                    .withString("title", getString(R.string.rechage))
                                    .withBoolean("isLoadH5Data", false)
                                    .navigation();
                            break;
                        case "syt-rongbao":
                            // "syt-rongbao": passes the prepay HTML itself through the "url"
                            // extra, with isLoadH5Data true.
                            String content = rechargeOrder.getData().getPayParam().getPrepayHtml();
                            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                                    .build("/recharge/web")
                                    .withString("url", content)
                                    .withString("title", getString(R.string.rechage))
                                    .withBoolean("isLoadH5Data", true)
                                    .navigation();
                            break;
                        default:
                            // Every other pay type goes to SMS code entry with all collected data,
                            // including the CVV and expiry.
                            CheckBankSMSCodeActivity.startCheckBankSMSCodeActivity(getContext(),
                                    false, cardNo, Integer.parseInt(cardType),
                                    phn, bankCode, sessionToken, applyid, money, realName, idcard, channel, product, key, cvv, validDate);
                            break;
                    }
                    // Closes this screen after any successful route; a failed response leaves it
                    // open with the server message.
                    finish();
                } else {
                    ToastUtils.show(rechargeOrder.getMessage());
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows for any input; the next button is enabled only at exactly three
        // characters.
        ivDelecteCvv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        btnNextSteap.setEnabled(s.length() == 3);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
