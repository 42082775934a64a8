/*
 * Binds coupons into the list of a bottom popup and tracks which coupon carries the default flag.
 * Each row shows a type icon, amount, condition, name, validity dates, scope and an expiry label.
 * selectedPosition is learned during binding from the coupon whose isDefault is true. Tapping a
 * row reports that coupon's price figures to the listener, moves the default flag from
 * selectedPosition to the tapped coupon, refreshes the list, and dismisses the popup.
 */
package com.fentaren.tips.recharge.adapter;

import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.github.czy1121.view.CornerLabelView;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.widget.BottomPopupWindow;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.entity.CouponEntity;
import com.fentaren.tips.recharge.utils.CouponSelector;

import java.util.List;

/**
 * Describe: 优惠券适配器
 */
public class CouponPayAdapter extends BaseDelegateAdapter<List<CouponEntity>> {
    private BottomPopupWindow popupWindow;
    private CouponSelector.CouponSelectListener couponSelectListener;
    /**
     * Starts at 0, so if no bound coupon is flagged default, both a tap and clearDefaultCoupon
     * clear the flag of item 0.
     */
    private int selectedPosition = 0;

    public CouponPayAdapter(LayoutHelper layoutHelper, List<CouponEntity> data, BottomPopupWindow payPopupWindow, CouponSelector.CouponSelectListener couponSelectListener) {
        // The item count given to the base is the list size at construction time.
        super(layoutHelper, data.size(), data, 24583);
        this.popupWindow = payPopupWindow;
        this.couponSelectListener = couponSelectListener;
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.item_coupon;
    }

    @Override
    protected void convert(ViewHolderHelper itemHolder, final int position) {
        itemHolder.setVisibility(R.id.iv_selecct_flag, View.VISIBLE);
        final CouponEntity coupon = getData().get(position);
        // Coupon type 1 shows the off icon and any other type shows the m icon.
        if (1 == coupon.getCouponType().intValue()) {
            itemHolder.setVisibility(R.id.iv_m_coupon, View.GONE);
            itemHolder.setVisibility(R.id.iv_off_coupon, View.VISIBLE);
        } else {
            itemHolder.setVisibility(R.id.iv_off_coupon, View.GONE);
            itemHolder.setVisibility(R.id.iv_m_coupon, View.VISIBLE);
        }
        itemHolder.setText(R.id.tv_amount_coupon, String.valueOf(coupon.getAmount()));
        itemHolder.setText(R.id.tv_condition_desc, coupon.getConditionDesc());
        itemHolder.setText(R.id.tv_coupon_name, coupon.getCouponName());
        String start = DateUtils.format(coupon.getLeadTime(), "yyyy.MM.dd");
        String end = DateUtils.format(coupon.getEndTime(), "yyyy.MM.dd");
        itemHolder.setText(R.id.tv_valid_date, start + " - " + end);
        itemHolder.setText(R.id.tv_coupon_scope_desc, coupon.getScopeDesc());
        // Integer division truncates toward zero. An end time 2.5 days away gives 2, and one 12
        // hours away gives 0. One that passed 12 hours ago also gives 0, because -0.5 truncates to
        // 0.
        long leftDays = (coupon.getEndTime() - System.currentTimeMillis()) / (24 * 60 * 60 * 1000);
        CornerLabelView labelView = itemHolder.getItemView().findViewById(R.id.clv_countdown);
        // A value of 1 to 3 shows "N天后到期", 0 shows "即将到期", and negative values or values above 3
        // hide the label.
        if (leftDays >= 1 && leftDays <= 3) { // 剩余3天以内显示倒计时标识
            labelView.setVisibility(View.VISIBLE);
            labelView.setText1(leftDays + "天后到期");
        } else if (leftDays >= 0 && leftDays < 1) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText1("即将到期");
        } else {
            labelView.setVisibility(View.GONE);
        }
        // Binding the default row records its position, so selectedPosition follows the flag in
        // the data.
        if (coupon.isDefault()) {
            itemHolder.getItemView().findViewById(R.id.iv_selecct_flag).setSelected(true);
            selectedPosition = position;  // 显示用户选定的优惠券
        } else {
            itemHolder.getItemView().findViewById(R.id.iv_selecct_flag).setSelected(false);
        }
        // 选定优惠券

        itemHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes only when a listener is set, but the popup is dismissed
                // either way.
                if (couponSelectListener != null) {
                    couponSelectListener.onInitOrSelectCoupon(getData().size(),
                            coupon.getCouponType(),
                            coupon.getOriginalPrice(),
                            coupon.getAmountOfRelief(),
                            coupon.getAmountOfPayment(),
                            coupon.getCouponId()
                    );
                    // The old flag is cleared before the new one is set, so tapping the already
                    // selected coupon leaves it selected.
                    getData().get(selectedPosition).setDefault(false); // 清除之前选择的优惠券标识
                    coupon.setDefault(true); // 选择新的优惠券
                    selectedPosition = position; // 已选的优惠券位置替换为当前位置
                    notifyDataSetChanged(); // 更新列表
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 清除默认优惠券状态
     */
    public void clearDefaultCoupon() {
        // Only the flag is cleared; selectedPosition keeps its value, so a later tap clears that
        // same item again.
        getData().get(selectedPosition).setDefault(false);
        notifyDataSetChanged();
    }
}
