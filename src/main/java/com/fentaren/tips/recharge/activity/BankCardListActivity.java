/*
 * Shows the bank cards a user can pay with for a recharge of a given amount, and starts payment
 * from the chosen card. The presenter loads cards, then calls back handleResult, which puts a card
 * adapter above a fixed "add card" footer in one RecyclerView. A card tap builds a request map
 * with encrypted identity and card fields. A debit card is submitted through the presenter, whose
 * callback handleAddMoneyResult opens either a web payment page or an SMS check screen based on
 * payWayCallType. Other card types go to a credit card check screen. Bus events reload the list
 * after a card is bound and close the screen after a recharge succeeds.
 */
package com.fentaren.tips.recharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.entity.BankCard;
import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.adapter.MyBankCardAdapter;
import com.fentaren.tips.recharge.adapter.MyBankCardFooterAdapter;
import com.fentaren.tips.recharge.contract.MyBankCardListContract;
import com.fentaren.tips.recharge.entity.BankCardResult;
import com.fentaren.tips.recharge.presenter.MyBankCardListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值中心-银行卡列表
 */
@Route(path = "/recharge/card/list")
public class BankCardListActivity extends BaseMVPActivity<MyBankCardListPresenter>
        implements EventCallback<Integer>, MyBankCardAdapter.ItemClickListener
        , MyBankCardFooterAdapter.AddClickListener, MyBankCardListContract.View {

    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    /**
     * Recharge amount from the intent; -1 when the caller gave none.
     */
    private double addMoney;
    private String payWayCallType;// 银行卡支付方式
    /**
     * Last list from the presenter; itemOnClick indexes its card list by the tapped position.
     */
    BankCardResult result;
    String channel;
    String product;
    String key;

    /**
     * Taken from the latest result and passed on to the bind, SMS and credit card screens.
     */
    private String realName, idCard;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_bank_card_list;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        addMoney = intent.getDoubleExtra("MONEY", -1);
        channel = intent.getStringExtra("RECHARGE_CHANNEL");
        product = intent.getStringExtra("RECHARGE_PRODUCT");
        key = intent.getStringExtra("RECHARGE_KEY");
        payWayCallType = intent.getStringExtra("RECHARGE_CARD_PAY_CHANNEL");
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.bank_card);
    }

    @Override
    protected void initViews() {
        TextView tvMoney = findViewById(R.id.tv_money);
        tvMoney.setText(StringUtils.format("本次充值%s元", addMoney));
        // The adapter chain must exist before getData, because handleResult edits mDelegateAdapter
        // when the cards arrive.
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mDelegateAdapter = new DelegateAdapter(layoutManager);
        // The footer is added first, so it is the only adapter until a card adapter is inserted at
        // index 0 above it.
        List<MyBankCardFooterAdapter.AddClickListener> list = new ArrayList<>();
        list.add(this);
        MyBankCardFooterAdapter adapter2 = new MyBankCardFooterAdapter(list);
        mDelegateAdapter.addAdapter(adapter2);
        mRecyclerView.setAdapter(mDelegateAdapter);
    }

    private void getData() {
        getPresenter().loadBankCards(addMoney);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public static void startMyBankCardActivity(Activity activity, double addMoney, String channel, String product, String key, String payWayCallType) {
        Intent intent = new Intent(activity, BankCardListActivity.class);
        intent.putExtra("MONEY", addMoney);
        intent.putExtra("RECHARGE_CHANNEL", channel);
        intent.putExtra("RECHARGE_PRODUCT", product);
        intent.putExtra("RECHARGE_KEY", key);
        intent.putExtra("RECHARGE_CARD_PAY_CHANNEL", payWayCallType);
        activity.startActivity(intent);
    }

    @Override
    public void handleResult(BankCardResult result) {
        if (result == null) return;
        this.result = result;
        realName = result.getRealName();
        idCard = result.getIdCard();
        // More than one adapter means an earlier card list sits at index 0; it is removed so a
        // reload replaces it instead of stacking a second list above the footer.
        if (mDelegateAdapter.getAdaptersCount() > 1) mDelegateAdapter.removeAdapter(0);
        // An empty or null list leaves only the footer, and the names read above are still kept.
        if (result.getCardList() == null || result.getCardList().size() == 0) return;
        LinearLayoutHelper helper = new LinearLayoutHelper();
        MyBankCardAdapter adapter = new MyBankCardAdapter(helper, result.getCardList(), this);
        mDelegateAdapter.addAdapter(0, adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage<Integer> message) {
        String action = message.getAction();
        // A newly bound card reloads the list, which replaces the card adapter through
        // handleResult.
        if ("com.tips.action.bind_bank_cark_success".equals(action)) {
            getData();
        }
        if ("com.tips.action.recharge_success".equals(action)) {
            finish();
        }
    }

    @Override
    public void handleAddMoneyResult(RechargeOrder result, String payCard, String payType, String orderid, String serialid, double money) {
        boolean flag = false;
        // "syt" and "syt-rongbao" open a web page; "yhk" or any other value falls through to the
        // SMS code screen.
        switch (payWayCallType) {
            case "yhk":
                break;
            case "syt":
                flag = true;
                break;
            case "syt-rongbao":
                flag = true;//融宝
                break;
        }

        if (flag) {
            // For "syt" the URL is the prepay content path; for "syt-rongbao" it is the prepay
            // HTML, and isLoadH5Data is true only for that value.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/recharge/web").withString("url",
                    payWayCallType.equals("syt") ? result.getPayParam().getPrepayContent().getPath() : result.getPayParam().getPrepayHtml())
                    .withString("title", getString(R.string.rechage)).withBoolean("isLoadH5Data", payWayCallType.equals("syt-rongbao")).navigation();
        }else {
            // payType must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException otherwise.
            CheckBankSMSCodeActivity.startCheckBankSMSCodeActivity(getContext(), false, payCard, Integer.parseInt(payType), orderid, serialid
                    , result.getPayParam().getSessionToken(), result.getApplyId(), money, realName, idCard,channel,product,key,null,null);
        }
    }

    @Override
    public void onAddClick() {
        BindBankCardActivity.startBindBankCardActivity(this, addMoney, realName, idCard, channel, product, key, payWayCallType);
    }


    @Override
    public void itemOnClick(int pos) {
        // Fast repeated taps on the same position are ignored, so one card cannot start two
        // submissions.
        if (CallThrottle.isFastClick(pos)) return;
        BankCard bankCard = result.getCardList().get(pos);
        Map<String, String> data = new HashMap<>();
        data.put("addMoney", String.valueOf(addMoney));
        // Card type "0" reads the debit bank id preference; any other type reads the credit one.
        // The literals are the defaults when the preference is unset.
        data.put("bankid", "0".equals(bankCard.getCardType()) ? UrlConfig.getInstance().getPreferences().getString("recharge_card_jieji", "1004") :
                UrlConfig.getInstance().getPreferences().getString("recharge_card_xingyong", "1003"));
        data.put("webcallbackurl", "https://m.payment.example/#/result");
        data.put("verifycode", "1");
        data.put("bankCode", bankCard.getBankId());
        data.put("cardType", bankCard.getCardType());
        data.put("phone", bankCard.getPhoneNum());
        // channel, product and key are added only when non-empty, so absent intent extras leave no
        // key in the map.
        MapUtils.putNonEmpty(data, "channel", channel);
        MapUtils.putNonEmpty(data, "product", product);
        MapUtils.putNonEmpty(data, "key", key);
        String cardNo = bankCard.getCardNo();
        try {
            // Name, ID number and card number are each encrypted with the public key; any failure
            // logs the error and returns before anything is submitted or opened.
            String realname = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), realName.getBytes());
            String idcard = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), idCard.getBytes());
            String encryptedCardNo = CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), cardNo.getBytes());
            data.put("realname", realname);
            data.put("idcard", idcard);
            data.put("cardNo", encryptedCardNo);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only card type "0" submits directly. The plain card number goes to the presenter
        // alongside the encrypted map, while other types go to the credit card check screen with
        // the unencrypted values.
        if ("0".equals(bankCard.getCardType())) getPresenter().submitRecharge(data, cardNo);
        else
            CreditCardCVVCHeckActivity.startCheckCreditCardActivity(getContext(), cardNo, 1, bankCard.getPhoneNum(), bankCard.getBankId(), addMoney,
                    realName, idCard,channel,product,key, payWayCallType);
    }
}
