/*
 * Renders a subscription purchase card: a two-column grid of price options, the pay button label,
 * the introduction, frequency text, and an expiry line when status is 1. `setInfo` must come
 * before the first bind because `convert` reads `info` directly. It clears and refills the
 * `prices` list in place, so the list object handed to `SubscribeExpenseAdapter` stays the same
 * across calls. Tapping pay passes the grid adapter's selected price and its index text to the
 * `OnPayListener`.
 */
package com.fentaren.tips.match.adapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.DividerGridItemDecoration;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.SubscribeInfo;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ExpertDetailItemSubscribeAdapter extends BaseDelegateAdapter<SubscribeInfo> {
    /**
     * After `setInfo` it holds exactly four entries, in grid order: 7, 30, 90 and 180 days.
     */
    private List<SubscribeInfo.SubscribePrice> prices = new ArrayList<>();
    private SubscribeInfo info;
    private SubscribeExpenseAdapter expenseAdapter;

    private OnPayListener listener;

    public void setInfo(SubscribeInfo info) {
        this.info = info;
        buildPrices();
    }

    /**
     * Rebuilds from the current `info`. `info` must be non-null, or its getters throw.
     */
    private void buildPrices() {
        prices.clear();
        prices.add(createPrice(info.getReality7(), info.getReality7(), 7));
        prices.add(createPrice(info.getReality30(), info.getOriginal30(), 30));
        prices.add(createPrice(info.getReality90(), info.getOriginal90(), 90));
        prices.add(createPrice(info.getReality180(), info.getOriginal180(), 180));
    }

    /**
     * The argument order is the paid price, then the crossed-out price, then the duration in days.
     */
    private SubscribeInfo.SubscribePrice createPrice(double price, double crossedPrice, int days) {
        return new SubscribeInfo.SubscribePrice(price, crossedPrice, days);
    }

    public ExpertDetailItemSubscribeAdapter() {
        super(new LinearLayoutHelper(), 1, null, 4);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_expert_subscribe;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        RecyclerView rvMoney = (RecyclerView) holder.findView(R.id.rv_money);
        // The grid, its divider decoration and the adapter are set up on the first bind only, so
        // rebinding does not stack more decorations on the list.
        if (expenseAdapter == null) {
            expenseAdapter = new SubscribeExpenseAdapter(prices, 1);
            rvMoney.setLayoutManager(new GridLayoutManager(getContext(), 2));
            rvMoney.addItemDecoration(new DividerGridItemDecoration(getContext(), R.drawable.divider_subscribe_expense));
            rvMoney.setAdapter(expenseAdapter);
        }
        String introduce = info.getIntroduce();
        // A status of 1 selects the first label and, below, shows the expiry line. Any other
        // status selects the second label and hides the line.
        holder.setText(R.id.bt_pay, info.getStatus() == 1 ? "" : "")
                .setText(R.id.tv_intro, TextUtils.isEmpty(introduce) ? "" : introduce)
                .setText(R.id.tv_frequency, String.format(getContext().getString(R.string.str_frequency), info.getProjs(), info.getMatches()));
        TextView tvTimeOver = (TextView) holder.findView(R.id.tv_time_over);
        if (info.getStatus() == 1) {
            tvTimeOver.setVisibility(View.VISIBLE);
            // The end date is formatted as yyyy-MM-dd and inserted into `str_time`.
            tvTimeOver.setText(String.format(getContext().getString(R.string.str_time), DateUtils.format(info.getEndDate(), "yyyy-MM-dd")));
        } else {
            tvTimeOver.setVisibility(View.GONE);
        }
        //充值协议
        holder.setOnClickListener(R.id.tv_license, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement URL comes from the `protocol_recharge` preference. An empty value
                // makes the tap do nothing.
                String url = UrlConfig.getInstance().getPrefString("protocol_recharge");
                if (!TextUtils.isEmpty(url)) {
                    NavigationUtils.openWebPageWithShare(url, false);
                }
            }
        });
        holder.setOnClickListener(R.id.bt_pay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // `expenseAdapter` is non-null here because `convert` creates it before
                    // registering this listener. The event is recorded only when a listener is
                    // set.
                    listener.onPay(expenseAdapter.getSelectedPrice(), expenseAdapter.getSelectedIndexText());
                    UmengHelper.recordEvent(getContext(), "");
                }
            }
        });
    }

    public void setListener(OnPayListener listener) {
        this.listener = listener;
    }

    public interface OnPayListener {
        void onPay(SubscribeInfo.SubscribePrice price, String selectedIndex);
    }
}
