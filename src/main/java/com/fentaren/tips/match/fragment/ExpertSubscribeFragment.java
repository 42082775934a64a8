/*
 * Presents an expert's subscription offer. It shows a two-column grid of price options, a pay or
 * renew button, an introduction, a frequency line and, for status 1, an end date. The host calls
 * bindInfo with a SubscribeInfo; a null info or canBind false switches to the empty layout
 * instead. A pay click hands the adapter's selected price and label to the listener registered
 * through setSubscribeListener. The license link opens a web page whose address comes from
 * UrlConfig.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.recycleview.DividerGridItemDecoration;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.adapter.SubscribeExpenseAdapter;
import com.fentaren.tips.match.callback.ExpertSubscribeListener;
import com.fentaren.tips.match.entity.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家订阅
 */
public class ExpertSubscribeFragment extends BaseMVPFragment implements View.OnClickListener {

    /**
     * Receives the chosen price when the pay button is pressed. While it is null, pay clicks do
     * nothing.
     */
    private ExpertSubscribeListener listener;

    private RecyclerView priceRecyclerView;
    private Button payButton;
    private TextView introTextView;
    private TextView frequencyTextView;
    private TextView timeOverTextView;
    private SubscribeExpenseAdapter expenseAdapter;

    private View contentLayout;
    private View emptyLayout;

    /**
     * Last info passed to bindInfo, which may be null. buildPriceList reads it and is only reached
     * after the null check in bindInfo.
     */
    private SubscribeInfo subscribeInfo;

    public static ExpertSubscribeFragment newInstance() {
        Bundle args = new Bundle();
        ExpertSubscribeFragment fragment = new ExpertSubscribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_expert_subscribe;
    }

    @Override
    protected void initViews(@NonNull View view) {
        contentLayout = findViewById(R.id.subscribe_content);
        emptyLayout = findViewById(R.id.status_empty_layout);
        TextView emptyDesc = (TextView) findViewById(R.id.status_state_desc);
        // The same empty text is shown both for a null info and for canBind false.
        emptyDesc.setText("暂未开通～");

        priceRecyclerView = (RecyclerView) findViewById(R.id.rv_money);
        priceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        priceRecyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.divider_subscribe_expense));
        payButton = (Button) findViewById(R.id.bt_pay);
        introTextView = (TextView) findViewById(R.id.tv_intro);
        frequencyTextView = (TextView) findViewById(R.id.tv_frequency);
        timeOverTextView = (TextView) findViewById(R.id.tv_time_over);

        payButton.setOnClickListener(this);
        findViewById(R.id.tv_license).setOnClickListener(this);
    }

    public void setSubscribeListener(ExpertSubscribeListener listener) {
        this.listener = listener;
    }

    /**
     * The price adapter is created on the first bind that shows content and refreshed on later
     * ones, so the RecyclerView keeps one adapter. Both the button wording and the end-date row
     * depend on status 1.
     */
    public void bindInfo(SubscribeInfo info, boolean canBind) {
        this.subscribeInfo = info;
        if (this.subscribeInfo == null || !canBind) {
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            return;
        }
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        List<SubscribeInfo.SubscribePrice> prices = buildPriceList();
        if (expenseAdapter == null) {
            expenseAdapter = new SubscribeExpenseAdapter(prices, 1);
            priceRecyclerView.setAdapter(expenseAdapter);
        } else {
            expenseAdapter.refresh(prices);
        }
        payButton.setText(info.getStatus() == 1 ? "立即续费" : "立即支付");
        introTextView.setText(TextUtils.isEmpty(info.getIntroduce()) ? "暂无介绍" : info.getIntroduce());
        // The frequency string resource is filled with the plan count and the match count, in that
        // order.
        frequencyTextView.setText(StringUtils.format(StringUtils.getString(R.string.str_frequency), info.getProjs(), info.getMatches()));
        // status = 1 时显示结束时间
        if (info.getStatus() == 1) {
            timeOverTextView.setVisibility(View.VISIBLE);
            timeOverTextView.setText(StringUtils.format(StringUtils.getString(R.string.str_time),
                    DateUtils.format(info.getEndDate(), "yyyy-MM-dd")));
        } else {
            timeOverTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds four entries in a fixed order of 7, 30, 90 and 180 days. With the two-column grid
     * they form two rows.
     */
    private List<SubscribeInfo.SubscribePrice> buildPriceList() {
        List<SubscribeInfo.SubscribePrice> prices = new ArrayList<>();
        prices.add(createPrice(subscribeInfo.getReality7(), subscribeInfo.getReality7(), 7));
        prices.add(createPrice(subscribeInfo.getReality30(), subscribeInfo.getOriginal30(), 30));
        prices.add(createPrice(subscribeInfo.getReality90(), subscribeInfo.getOriginal90(), 90));
        prices.add(createPrice(subscribeInfo.getReality180(), subscribeInfo.getOriginal180(), 180));
        return prices;
    }

    private SubscribeInfo.SubscribePrice createPrice(double realPrice, double originPrice, int days) {
        return new SubscribeInfo.SubscribePrice(realPrice, originPrice, days);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_license) {
            // 协议链接
            String protocolRechargeUrl = UrlConfig.getInstance().getPrefString("protocol_recharge");
            // If the config holds no address for this key, the click does nothing.
            if (!TextUtils.isEmpty(protocolRechargeUrl)) {
                NavigationUtils.openWebPageWithShare(protocolRechargeUrl, false);
            }
        } else if (id == R.id.bt_pay) {
            // Needs both a listener and an adapter. Before the first bind that shows content the
            // adapter is null, so the click is ignored. The analytics event is recorded only when
            // the listener was actually called.
            if (listener != null && expenseAdapter != null) {
                listener.onExpertSubscribe(expenseAdapter.getSelectedPrice(), expenseAdapter.getSelectedIndexText());
                UmengHelper.recordEvent(getContext(), "jjcktdyzf");
            }
        }
    }

}
