/*
 * Shows one header row stating the purchase count as "共N人购买" (N people bought in total).
 */
package com.fentaren.tips.match.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.match.R;

/**
 * 购买用户列表头部
 */
@Deprecated
public class PurchaseUserHeaderAdapter extends BaseDelegateAdapter<Integer> {

    public PurchaseUserHeaderAdapter(int data) {
        // Always exactly one item, and the data is just the count.
        super(new LinearLayoutHelper(), 1, data, 4104);
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_purchase_user_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int i) {
        // The Integer is turned to text, so a count of 12 reads "共12人购买".
        helper.setText(R.id.tv_num, "共" + getData().toString() + "人购买");
    }
}
