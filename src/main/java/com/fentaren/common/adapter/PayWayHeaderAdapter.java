/*
 * Adds a single payment-method header row whose content comes entirely from its layout.
 */
package com.fentaren.common.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

public class PayWayHeaderAdapter extends BaseDelegateAdapter {
    public PayWayHeaderAdapter() {
        super(new LinearLayoutHelper(), 1, null, VLayoutItemType.TYPE_RECHARGE_PAY_WAY_HEAD);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_pay_way_head;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {

    }

    /**
     * The empty override replaces the base binding, so nothing is bound for this row and convert
     * is not reached through this method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder baseViewHolder, int position) {

    }
}
