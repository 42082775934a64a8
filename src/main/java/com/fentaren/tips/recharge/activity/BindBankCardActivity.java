/*
 * Collects the data needed to bind a new bank card: holder name, ID number, card number, and a
 * bank with card type picked from a list the presenter loads. When the caller passes a real name
 * and ID, those fields are shown masked and locked, and the original values are used later. One
 * TextWatcher enables the next button once the three fields meet length rules. It also shows each
 * field's delete icon. The next step checks the bank choice and ID, strips spaces, and passes
 * everything to the phone check screen. The picker's two-level lists are built once from the
 * loaded banks, and the picker is reused on each open.
 */
package com.fentaren.tips.recharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.text.BankNumTextWatcher;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.Checks;
import com.fentaren.common.utils.KeyboardPaddingHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.contract.BindBankCardContract;
import com.fentaren.tips.recharge.entity.CanBindCardResult;
import com.fentaren.tips.recharge.presenter.BindBankCardPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */

public class BindBankCardActivity extends BaseMVPActivity<BindBankCardPresenter> implements TextWatcher, View.OnClickListener, BindBankCardContract.View {


    private EditText edtUserName;
    private ImageView ivDelecteUserName;
    private EditText edtUserId;
    private ImageView ivDelecteUserId;
    private EditText edtBankNum;
    private ImageView ivDelecteBankNum;
    private TextView tvBankCardType;
    private Button btnNextSteap;
    private double money;
    private String realName;
    private String idCard;
    private List<String> banks;
    private List<List<String>> cards;
    private String channel;
    private String product;
    private String key;
    private String payWayCallType;// 银行卡支付方式

    /**
     * Attached in initViews and detached in onDestroy.
     */
    private KeyboardPaddingHelper keyboardPatchTips;

    /**
     * Set only by a picker selection; gotoNextSteap refuses to go on while it is empty.
     */
    private String bankCode;

    /**
     * 是否已初始化好列表数据
     */
    private boolean hasInitData = false;
    private OptionsPickerView pvOptions;
    private List<CanBindCardResult.BankBean> bankBeanList;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_bank_card;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.bind_bank_card_1);
    }

    @Override
    protected void initViews() {
        edtUserName = findViewById(R.id.edt_user_name);
        ivDelecteUserName = findViewById(R.id.iv_delecte_user_name);
        edtUserId = findViewById(R.id.edt_user_id);
        ivDelecteUserId = findViewById(R.id.iv_delecte_user_id);
        edtBankNum = findViewById(R.id.edt_bank_num);
        ivDelecteBankNum = findViewById(R.id.iv_delecte_bank_num);
        tvBankCardType = findViewById(R.id.tv_bank_card_type);
        btnNextSteap = findViewById(R.id.btn_next_steap);
        findViewById(R.id.iv_delecte_user_name).setOnClickListener(this);
        findViewById(R.id.iv_delecte_user_id).setOnClickListener(this);
        findViewById(R.id.iv_delecte_bank_num).setOnClickListener(this);
        findViewById(R.id.rl_bank_card_type).setOnClickListener(this);
        findViewById(R.id.btn_next_steap).setOnClickListener(this);
        keyboardPatchTips = new KeyboardPaddingHelper(this, findViewById(R.id.scv_root));
        keyboardPatchTips.attach();

        edtUserName.addTextChangedListener(this);
        edtBankNum.addTextChangedListener(this);
        edtBankNum.addTextChangedListener(new BankNumTextWatcher(edtBankNum));
        edtUserId.addTextChangedListener(this);
        // Without both a name and an ID, the two fields stay empty and editable for the user to
        // fill.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) return;
        // Only a run of 18 digits is masked, keeping 3 leading and 4 trailing digits. For example,
        // 123456789012345678 becomes 123***********5678; other forms are shown as they are.
        edtUserId.setText(idCard.replaceAll("(\\d{3})\\d{11}(\\d{4})","$1***********$2"));
        edtUserId.setEnabled(false);
        edtUserId.setTextColor(ContextCompat.getColor(getContext(),R.color.common_black_ccc));

        // Every character after the first becomes "*", so a three-character name shows its first
        // character then "**".
        String content = realName.substring(1, realName.length());
        String newContent = "";
        for (int i = 0; i < content.length(); i++) {
            newContent += "*";
        }
        edtUserName.setText(realName.substring(0, 1) + newContent);
        edtUserName.setEnabled(false);
        edtUserName.setTextColor(ContextCompat.getColor(getContext(),R.color.common_black_ccc));
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        money = intent.getDoubleExtra("MONEY", 0D);
        realName = intent.getStringExtra("REAL_NAME");
        idCard = intent.getStringExtra("ID_CARD");
        channel = intent.getStringExtra("RECHARGE_CHANNEL");
        product = intent.getStringExtra("RECHARGE_PRODUCT");
        key = intent.getStringExtra("RECHARGE_KEY");
        payWayCallType = intent.getStringExtra("RECHARGE_CARD_PAY_CHANNEL");
    }

    public static void startBindBankCardActivity(Activity activity, double money, String realName, String idCard, String channel, String product, String key, String payWayCallType) {
        Intent intent = new Intent(activity, BindBankCardActivity.class);
        intent.putExtra("MONEY", money);
        intent.putExtra("REAL_NAME", realName);
        intent.putExtra("ID_CARD", idCard);
        intent.putExtra("RECHARGE_CHANNEL", channel);
        intent.putExtra("RECHARGE_PRODUCT", product);
        intent.putExtra("RECHARGE_KEY", key);
        intent.putExtra("RECHARGE_CARD_PAY_CHANNEL", payWayCallType);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (CallThrottle.isFastClick(viewId)) return;
        if (viewId == R.id.iv_delecte_user_name) {
            edtUserName.requestFocus();
            edtUserName.setText("");
        } else if (viewId == R.id.iv_delecte_user_id) {
            edtUserId.requestFocus();
            edtUserId.setText("");
        } else if (viewId == R.id.iv_delecte_bank_num) {
            edtBankNum.requestFocus();
            edtBankNum.setText("");
        } else if (viewId == R.id.rl_bank_card_type) {
            ActivityUtils.hideKeyboard(this);
            showSelectBankCardDialog();
        } else if (viewId == R.id.btn_next_steap) {
            gotoNextSteap();
        }
    }

    private void gotoNextSteap() {
        if (TextUtils.isEmpty(bankCode)) {
            ToastUtils.show("请选择银行卡类型");
            return;
        }
        // A disabled field holds the masked text, so the ID from the intent is kept. Only an
        // editable field's text, without spaces, replaces it.
        if (edtUserId.isEnabled()) idCard = edtUserId.getText().toString().trim().replace(" ", "");
        // Only the ID is validated here. The name and card number are checked just by the length
        // rules in onTextChanged.
        if (!Checks.isValidIdCard(idCard)) {
            ToastUtils.show("请确认身份证号填写正确");
            return;
        }
        if (edtUserName.isEnabled()) realName = edtUserName.getText().toString().trim().replace(" ", "");
        String bankNumber = edtBankNum.getText().toString().trim().replace(" ", "");
        CheckBankCardBindPhoneActivity.startCheckBankCardBindPhoneActivity(this, tvBankCardType.getText().toString(), money, realName, idCard, bankNumber, bankCode, channel, product, key, payWayCallType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An OK result for request code 0 closes this screen as well.
            if (requestCode == 0) {
                finish();
            }
        }
    }

    private void showSelectBankCardDialog() {
        // A null bank list leaves hasInitData false, so the tap shows nothing and the next tap
        // tries to build the lists again.
        initListData();
        if (!hasInitData) return;
        // The picker is built once with the lists current at that time, and later opens reuse it.
        if (pvOptions == null) {
            pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int option1, int option2, int option3, View v) {
                    // option1 picks the bank and option2 the card type within it. For a bank with
                    // type "2", option2 = 1 gives the bank name, two spaces, then "信用卡". Only the
                    // bank code is stored; the card type appears only in the label.
                    String tx = bankBeanList.get(option1).getBankname() + "  " + cards.get(option1).get(option2);
                    tvBankCardType.setText(tx);
                    bankCode = bankBeanList.get(option1).getBankcode();
                }
            }).setCancelColor(Color.parseColor("#999999")).setSubmitColor(Color.parseColor("#0076FF")).build();
            pvOptions.setPicker(banks, cards);
        }
        pvOptions.show();
    }

    private void initListData() {
        // Once built, the lists are not rebuilt, so bank data arriving later does not reach them.
        if (hasInitData)return;
        banks = new ArrayList<>();
        cards = new ArrayList<>();
        if(bankBeanList == null) return;
        // banks and cards are parallel lists: index i in both describes bank i. A card type other
        // than "0", "1" or "2" adds an empty inner list.
        for (CanBindCardResult.BankBean bankBean : bankBeanList) {
            banks.add(bankBean.getBankname());

            List<String> card =new ArrayList<>();
            switch (bankBean.getCardtype()){
                case "0" : //0借记卡
                    card.add("借记卡");
                    break ;
                case "1" : //1信用卡
                    card.add("信用卡");
                    break ;
                case "2" : //2借记卡+信用卡
                    card.add("借记卡");
                    card.add("信用卡");
                    break ;
            }
            cards.add(card);
        }
        hasInitData = true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setDeleteImgVisavle(s);
        // The button enables when the name is non-empty, the card number field has at least 18
        // characters, and the ID field has 15 or 18. A prefilled masked ID is 18 characters long,
        // so it passes.
        if (edtUserName.length() > 0 && edtBankNum.length() > 17 && (edtUserId.length() == 15 || edtUserId.length() == 18))
            btnNextSteap.setEnabled(true);
        else btnNextSteap.setEnabled(false);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setDeleteImgVisavle(CharSequence s) {
        // s is the text that changed, and it is matched to the focused field. Typing in one field
        // therefore toggles only that field's delete icon.
        if (edtUserName.hasFocus())
            ivDelecteUserName.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        else if (edtBankNum.hasFocus())
            ivDelecteBankNum.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        else if (edtUserId.hasFocus())
            ivDelecteUserId.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The loaded banks arrive through setCanBindBankCardlistData and are used when the picker
        // first opens.
        getPresenter().loadCanBindBankCards();
    }

    @Override
    public void setCanBindBankCardlistData(CanBindCardResult result) {
        // Only stored here; the picker lists are built from it on the first open that finds it
        // non-null.
        bankBeanList = result.getBank();
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        ActivityUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // The helper is detached and the watchers removed before super.onDestroy, so no callback
        // reaches these views after the screen is destroyed.
        keyboardPatchTips.detach();
        edtUserName.removeTextChangedListener(this);
        edtUserId.removeTextChangedListener(this);
        edtBankNum.removeTextChangedListener(this);
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
        super.onDestroy();
    }
}
