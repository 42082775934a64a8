/*
 * Shows the user's coin balance and a three-column grid of pay items to choose a recharge amount
 * from. The presenter loads both and calls back setUserBalance and setPayItem. Tapping a grid cell
 * updates the shared money field. The agreement checkbox enables the pay button. Pressing pay
 * hands money to RechargeUtil, whose result arrives in onRechargeResult and triggers a balance
 * reload when it succeeds.
 */
package com.fentaren.tips.recharge.activity;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.widget.SingleCheckBoxView;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.contract.MyCoinContract;
import com.fentaren.tips.recharge.entity.PayItem;
import com.fentaren.tips.recharge.presenter.MyCoinPresenter;
import com.fentaren.tips.recharge.utils.RechargeUtil;

import java.util.List;

//我的竞猜币
@Route(path = "/recharge/coin")
public class MyCoinActivity extends BaseMVPActivity<MyCoinPresenter> implements View.OnClickListener, SingleCheckBoxView.SingleCheckBoxClickListener, MyCoinContract.View, RechargeUtil.RechargeResultListener {

    private TextView tvMyBalance;
    private RecyclerView rcvMoney;
    private SingleCheckBoxView singleCheckBox;
    private Button btnPayNow;

    /**
     * Amount of the selected pay item; the adapter sets it to item 0 when created and updates it
     * on each tap, and the pay button reads it.
     */
    private double money;
    private RechargeUtil rechargeUtil;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_coin;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.my_coin);
    }

    @Override
    protected void initViews() {
        tvMyBalance = findViewById(R.id.tv_my_balance);
        rcvMoney = findViewById(R.id.rcv_money);
        singleCheckBox = findViewById(R.id.single_check_box);
        btnPayNow = findViewById(R.id.btn_pay_now);

        findViewById(R.id.btn_pay_now).setOnClickListener(this);
        findViewById(R.id.tv_pay_agreement).setOnClickListener(this);

        // Records an analytics event each time the views are set up.
        UmengHelper.recordEvent(getContext(),"wdsmb");

        singleCheckBox.setCustomonClickListener(this);
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem menuItem, int menuId) {
        if (menuId == R.id.detail) {
            gotoDetail();
            return true;
        }
        return super.onMenuItemSelected(menuItem,menuId);
    }

    private void gotoDetail() {
        CoinDetailActivity.startDetail(this);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_detail;
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPresenter().loadPayItems();
        getPresenter().loadUserBalance();
        // The presenter loads are requested before rechargeUtil is created; this activity serves
        // as both its context and its result listener.
        rechargeUtil =new RechargeUtil(this,this,true);
    }

    @Override
    public void setUserBalance(double balance) {
        // The cast drops any fraction, so a balance of 12.9 shows as "12".
        tvMyBalance.setText(String.valueOf((int) balance));
    }

    @Override
    public void setPayItem(List<PayItem> payItem) {
        // A new adapter is made on every call, which resets the selection to position 0 and money
        // to the first item's amount.
        rcvMoney.setLayoutManager(new GridLayoutManager(this, 3));
        PayItemAdapter payItemAdapter = new PayItemAdapter(payItem);
        rcvMoney.setAdapter(payItemAdapter);
    }

    @Override
    public void onSingleCheckBoxViewClick() {
        // The pay button stays enabled only while the agreement checkbox is selected.
        btnPayNow.setEnabled(singleCheckBox.isSelected());
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Repeated fast clicks on the same view are ignored before any action runs.
        if (CallThrottle.isFastClick(viewId)) return;
        if (viewId == R.id.btn_pay_now) {
           // Passes the currently selected amount to rechargeUtil; the outcome comes back through
           // onRechargeResult.
           rechargeUtil.setAmount(money);
            UmengHelper.recordEvent(getContext(),"wdsmbzf");
        } else if (viewId == R.id.tv_pay_agreement) {
            // The agreement URL comes from config; nothing opens when it is empty.
            String contentUrl =UrlConfig.getInstance().getPrefString("protocol_recharge");
            if (!TextUtils.isEmpty(contentUrl)) {
                NavigationUtils.openWebPageWithShare(contentUrl, false);
            }
        }
    }

    @Override
    public void onRechargeResult(boolean result) {
        // Only a successful recharge triggers a balance reload; a failure changes nothing here.
        if (result) getPresenter().loadUserBalance();
    }

    class PayItemAdapter extends RecyclerView.Adapter {

        /**
         * Starts at 0 to match money taken from item 0; the highlight itself comes from each
         * item's own isSelected flag.
         */
        private int selectedPosition = 0;
        List<PayItem> items;

        PayItemAdapter(List<PayItem> items) {
            this.items = items;
            // The list must hold at least one item, since the first amount is read here.
            money = items.get(0).getMoney();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_pay_count, parent, false);
            return new PayItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            PayItemViewHolder payItemViewHolder = (PayItemViewHolder) holder;
            final PayItem item = items.get(position);
            payItemViewHolder.tvCoin.setText(getString(R.string.pay_coin_conut, item.getActiveMoney()));
            payItemViewHolder.tvMoney.setText(getString(R.string.pay_money_conut, item.getMoney()));
            // Selected items use the highlight colour and red background, and the others use the
            // grey text and dark background.
            payItemViewHolder.tvCoin.setTextColor(ContextCompat.getColor(getContext(), item.isSelected() ? R.color.recharge_money : R.color.common_black_333));
            payItemViewHolder.tvMoney.setTextColor(ContextCompat.getColor(getContext(), item.isSelected() ? R.color.recharge_money : R.color.common_black_999));
            payItemViewHolder.rootView.setBackground(ContextCompat.getDrawable(getContext(), item.isSelected() ? R.drawable.shape_bga_red_pay : R.drawable.shape_bga_dark_pay));
            // The on-sale badge appears only when getActive() returns 1.
            payItemViewHolder.ivOnSale.setVisibility(item.getActive() == 1 ? View.VISIBLE : View.GONE);
            payItemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the cell already selected does nothing.
                    if (selectedPosition == position) {
                        return;
                    }
                    // Marks the new item, unmarks the old one, records the new position, redraws
                    // all cells and updates money; for example, tapping position 2 while 0 is
                    // selected leaves only item 2 highlighted and sets money to item 2's amount.
                    items.get(position).setSelected(true);
                    items.get(selectedPosition).setSelected(false);
                    selectedPosition = position;
                    notifyDataSetChanged();
                    money = item.getMoney();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class PayItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvCoin;
            TextView tvMoney;
            ImageView ivOnSale;
            View rootView;

            PayItemViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                tvCoin = itemView.findViewById(R.id.tv_coin);
                tvMoney = itemView.findViewById(R.id.tv_money);
                ivOnSale = itemView.findViewById(R.id.iv_on_sale);
            }
        }
    }
}
