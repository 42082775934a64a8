/*
 * Collects the phone number tied to a bank card, plus the CVV and expiry month for credit cards,
 * then submits a recharge order. startCheckBankCardBindPhoneActivity packs the card details into
 * intent extras, and handleIntent reads them back. initViews shows the credit-card block only when
 * the card type text contains 信用, and that visibility then steers validation, button enabling and
 * which fields are sent. goToNextSteap checks the input, encrypts the name, ID number and card
 * number with a public key and posts the order. The returned pay channel picks either a web
 * payment page or the SMS code screen, and a recharge-success event closes this screen with
 * RESULT_OK.
 */
package com.fentaren.tips.recharge.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.Checks;
import com.fentaren.common.utils.KeyboardPaddingHelper;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.api.RechargeApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 去验证界面
 *
 */
public class CheckBankCardBindPhoneActivity extends BaseMVPActivity implements TextWatcher, View.OnClickListener, EventCallback<Integer> {
    private EditText edtPhn;
    private ImageView ivDelecteCvv;
    private EditText edtCvv;
    private ImageView ivDelectePhone;
    private Button btnNextSteap;
    private TextView tvBankCardType;
    /**
     * Bank code from the BANK_ID extra. It is sent as bankCode and passed on to the SMS screen;
     * the bankid parameter comes from preferences instead.
     */
    private String bankCode;
    private LinearLayout llXinyongka;
    private TextView tvEnsponeTime;
    private TimePickerView pvTime;
    /**
     * Card type as display text from the caller. Substring checks on it decide credit versus
     * debit, unlike the integer flag built in goToNextSteap.
     */
    private String cardType;
    private String cardNo;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 身份证
     */
    private String idcard;
    /**
     * 金额
     */
    private double money;
    /**
     * 卡片有效期
     */
    private String validDate;
    /**
     * Attached in initViews and detached in onDestroy so the root scroll view's keyboard padding
     * does not outlive the screen.
     */
    private KeyboardPaddingHelper keyboardPatchTips;
    private String channel;
    private String product;
    private String key;
    /**
     * Compared against the channel names in onRechargeResult. Any value other than syt or
     * syt-rongbao falls through to the SMS code flow.
     */
    private String payWayCallType;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_check_bank_card_bind_phone;
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);

    }

    @Override
    protected CharSequence title() {
        return getString(R.string.bind_bank_card_2);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Integer> event) {
        String type = event.getAction();
        if ("com.tips.action.recharge_success".equals(type)) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // Money defaults to 0 when the extra is absent and is later sent as text, so 100 becomes
        // "100.0".
        money = intent.getDoubleExtra("MONEY", 0);//金额
        cardType = intent.getStringExtra("CARD_TYPE");//卡类型，借记卡、信用卡
        realName = intent.getStringExtra("REAL_NAME");//真实姓名
        idcard = intent.getStringExtra("ID_CARD");//身份证
        cardNo = intent.getStringExtra("CARD_NO");//银行卡号码
        bankCode = intent.getStringExtra("BANK_ID");
        channel = intent.getStringExtra("RECHARGE_CHANNEL");
        product = intent.getStringExtra("RECHARGE_PRODUCT");
        key = intent.getStringExtra("RECHARGE_KEY");
        payWayCallType = intent.getStringExtra("RECHARGE_CARD_PAY_CHANNEL");
    }

    @Override
    protected void initViews() {
        tvBankCardType = findViewById(R.id.tv_bank_card_type);
        edtPhn = findViewById(R.id.edt_phn);
        ivDelectePhone = findViewById(R.id.iv_delecte_phone);
        btnNextSteap = findViewById(R.id.btn_next_steap);
        edtCvv = findViewById(R.id.edt_cvv);
        ivDelecteCvv = findViewById(R.id.iv_delecte_cvv);
        llXinyongka = findViewById(R.id.ll_xinyongka);
        tvEnsponeTime = findViewById(R.id.tv_enspone_time);

        findViewById(R.id.rl_enspone_time).setOnClickListener(this);
        findViewById(R.id.iv_delecte_cvv).setOnClickListener(this);
        findViewById(R.id.iv_delecte_phone).setOnClickListener(this);
        findViewById(R.id.btn_next_steap).setOnClickListener(this);
        //软件盘显示按钮调整
        keyboardPatchTips = new KeyboardPaddingHelper(this, findViewById(R.id.scv_root));
        keyboardPatchTips.attach();
        // cardType must already be set from the intent here, since this branch reads it to show or
        // hide the credit-card block.
        llXinyongka.setVisibility(this.cardType.contains("信用") ? View.VISIBLE : View.GONE);
        edtPhn.addTextChangedListener(this);
        // The CVV field only drives the clear icon and button state when it is shown, so debit
        // cards never watch it.
        if (llXinyongka.getVisibility() == View.VISIBLE)
            edtCvv.addTextChangedListener(this);
        tvBankCardType.setText(cardType);
    }

    public static void startCheckBankCardBindPhoneActivity(Activity activity, String cardType, double money, String realName, String idcard, String cardNo, String bankId, String channel, String product, String key, String payWayType) {
        Intent intent = new Intent(activity, CheckBankCardBindPhoneActivity.class);
        intent.putExtra("CARD_TYPE", cardType);
        intent.putExtra("MONEY", money);
        intent.putExtra("REAL_NAME", realName);
        intent.putExtra("ID_CARD", idcard);
        intent.putExtra("CARD_NO", cardNo);
        intent.putExtra("BANK_ID", bankId);
        intent.putExtra("RECHARGE_CHANNEL", channel);
        intent.putExtra("RECHARGE_PRODUCT", product);
        intent.putExtra("RECHARGE_KEY", key);
        intent.putExtra("RECHARGE_CARD_PAY_CHANNEL", payWayType);

        // Request code 0. A RESULT_OK from this screen reaches the calling activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 0);
    }


    private void goToNextSteap() {
        String phoneNum = edtPhn.getText().toString().trim();
        // The button can already be enabled with 11 characters, so a full format check is still
        // needed before anything is sent.
        if (!Checks.isPhoneNumber(phoneNum)) {
            showToast(R.string.phn_num_illegalities);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // 0 for debit cards, 1 for all others. It shadows the cardType field, so the field needs
        // this. to be read below.
        int cardType = 0;
        // CVV and expiry are only required and sent when the credit-card block is visible. An
        // empty CVV is not blocked here, because the button state already demands three
        // characters.
        if (llXinyongka.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(validDate)) {
                ToastUtils.show("请选择月份/年份");
                return;
            }
            params.put("cvv", edtCvv.getText().toString().trim());
            params.put("validDate", validDate);
        }
        params.put("addMoney", String.valueOf(money));
        String bankId;
        // Debit and credit cards read different preference keys for bankid, each with its own
        // default when the key is absent.
        if (this.cardType.contains("借记")) {
            bankId = UrlConfig.getInstance().getPreferences().getString("recharge_card_jieji", "1004");
        } else {
            bankId = UrlConfig.getInstance().getPreferences().getString("recharge_card_xingyong", "1003");
            cardType = 1;
        }
        try {
            // Each of the three values is encrypted separately with a freshly loaded public key. A
            // null realName, idcard or cardNo throws here.
            String newRealName = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), realName.getBytes()); //新的realName
            String encryIdcard = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), idcard.getBytes()); //新的idcard
            String newCardNo = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), cardNo.getBytes()); //新的cardNo

            params.put("realname", newRealName);
            params.put("idcard", encryIdcard);
            params.put("cardNo", newCardNo);
        } catch (Exception e) {
            e.printStackTrace();
            // On any encryption or key failure the stack trace is printed and no request is sent,
            // so the user sees no message.
            return;
        }
        params.put("bankid", bankId);
        params.put("webcallbackurl", "https://m.sportsapp.example/#/result");
        params.put("verifycode", String.valueOf(1));
        params.put("bankCode", bankCode);
        params.put("cardType", String.valueOf(cardType));
        params.put("phone", edtPhn.getText().toString().trim());
        MapUtils.putNonEmpty(params, "channel", channel);
        MapUtils.putNonEmpty(params, "product", product);
        MapUtils.putNonEmpty(params, "key", key);
        // The anonymous observer needs an effectively final copy because cardType is reassigned
        // above.
        int finalCardType1 = cardType;
        subscribe(HttpManager.getInstance().createApi(RechargeApi.class).addMoney(params), new HttpObserver(getContext()) {

            @Override
            public void onNext(Object o) {
                // The response is assumed to be a BaseEntity of RechargeOrder. Any other type
                // fails this cast.
                onRechargeResult((BaseEntity<RechargeOrder>) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                CheckBankCardBindPhoneActivity.this.handleException(e);
            }

            public void onRechargeResult(BaseEntity<RechargeOrder> entity) {
                if (entity.isSuccess()) {
                    // Only a successful entity reaches this switch. A failure shows the server
                    // message and leaves the screen open for another try.
                    switch (payWayCallType) {
                        case "syt":
                            ARouter.getInstance().build("/recharge/web").withString("url", entity.getData().getPayParam().getPrepayContent().getPath())
                                    .withString("title", getString(R.string.rechage)).navigation();
                            break;
                        case "yhk":
                        // The yhk and unknown channels share this branch. They open the SMS step
                        // with the session token and apply id, then finish this screen with
                        // RESULT_OK.
                        default:
                            // An empty CVV and a null validDate are passed along unchanged for
                            // debit cards.
                            CheckBankSMSCodeActivity.startCheckBankSMSCodeActivity(CheckBankCardBindPhoneActivity.this, true, cardNo, finalCardType1, edtPhn.getText().toString().trim(), bankCode, entity.getData().getPayParam().getSessionToken(), entity.getData().getApplyId(), money, realName, idcard, channel, product, key, edtCvv.getText().toString().trim(), validDate);
                            setResult(RESULT_OK);
                            finish();
                            break;
                        // Unlike syt, which loads a URL path, this channel hands the web screen a
                        // prepared HTML payload and sets isLoadH5Data. Both web branches keep this
                        // screen open.
                        case "syt-rongbao":
                            ARouter.getInstance().build("/recharge/web").withString("url", entity.getData().getPayParam().getPrepayHtml())
                                    .withString("title", getString(R.string.rechage)).withBoolean("isLoadH5Data", true).navigation();
                            break;
                    }
                } else {
                    ToastUtils.show(entity.getMessage());
                }

            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The CharSequence is matched against each field's text to decide whether the phone or
        // the CVV clear icon is toggled.
        if (s == edtPhn.getText()) {
            ivDelectePhone.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        } else if (s == edtCvv.getText()) {
            ivDelecteCvv.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
        // The button rule follows the credit block's visibility: 11 phone characters, plus exactly
        // 3 CVV characters when the block is shown. The expiry month is checked only on submit.
        if (this.llXinyongka.getVisibility() == View.VISIBLE) {
            btnNextSteap.setEnabled(edtPhn.length() == 11 && edtCvv.length() == 3);
        } else if (this.llXinyongka.getVisibility() == View.GONE) {
            btnNextSteap.setEnabled(edtPhn.length() == 11);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 防止快速点击
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks that the throttle flags for the same view id are dropped, so one fast double tap
        // sends only one order.
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        if (id == R.id.rl_enspone_time) {
            ActivityUtils.hideKeyboard(this);
            // The keyboard is hidden first so it does not cover the picker.
            showSelectDateDialog();
        } else if (id == R.id.iv_delecte_cvv) {
            edtCvv.setText("");
        } else if (id == R.id.iv_delecte_phone) {
            edtPhn.setText("");
        } else if (id == R.id.btn_next_steap) {
            goToNextSteap();
        }

    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    private void showSelectDateDialog() {
        // The picker is built once on first use and reused. Later openings keep the listener that
        // writes validDate and the label.
        if (pvTime == null) {
            // Only the first two columns, year and month, are shown, because a card expiry has no
            // day or time.
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // yyMM gives four digits, the last two of the year then the month. The label
                    // shows the full year and month for the user.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMM");
                    validDate = simpleDateFormat.format(date);
                    tvEnsponeTime.setText(new SimpleDateFormat("yyyy年MM月").format(date));
                }
            }).setType(new boolean[]{true, true, false, false, false, false}).build();
        }
        pvTime.show();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed and the input-method leak workaround runs before super.onDestroy,
        // while the views and helper still exist.
        keyboardPatchTips.detach();
        edtCvv.removeTextChangedListener(this);
        edtPhn.removeTextChangedListener(this);
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());

        super.onDestroy();
    }
}
