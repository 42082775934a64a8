/*
 * Shows one fixed hint row in the push settings list when no expert is followed. The row binds no
 * data; its layout alone carries the message.
 */
package com.fentaren.tips.push.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.push.R;

/**
 * 推单设置：没有关注专家时的提示
 */
public class PushEmptyAdapter extends BaseDelegateAdapter<Object> {

    public PushEmptyAdapter() {
        // Asks for one row with no data object, passing the other arguments to the base adapter as
        // they are.
        super(new LinearLayoutHelper(), 1, null, 3);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_push_empty;
    }

    /**
     * Left empty because the row has nothing to fill in.
     */
    @Override
    protected void convert(ViewHolderHelper holder, int position) {
    }
}
