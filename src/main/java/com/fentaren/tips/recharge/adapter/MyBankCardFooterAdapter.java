/*
 * Adapts a single footer row for adding a bank card; a click on it calls onAddClick on the first
 * listener of the list given to the constructor.
 */
package com.fentaren.tips.recharge.adapter;

import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.recharge.R;

import java.util.List;

/**
 * Describe: 添加银行卡 FooterItem
 */
public class MyBankCardFooterAdapter extends BaseDelegateAdapter implements View.OnClickListener {
    private AddClickListener listener;

    public MyBankCardFooterAdapter(List<AddClickListener> list) {
        // The item count is fixed at 1 whatever the list holds, and the list itself is passed as
        // the base's data.
        super(new LinearLayoutHelper(), 1, list, 24582);
        // The list must contain at least one element, and only its first listener is used.
        this.listener = list.get(0);
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_my_bank_card_footer;
    }

    @Override
    protected void convert(ViewHolderHelper itemHolder, int position) {
        // The adapter itself handles the click, forwarding it to the stored listener.
        itemHolder.findView(R.id.rl_card_item).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onAddClick();
    }

    public interface AddClickListener {
        void onAddClick();
    }


}
