/*
 * Supplies a single spacer row of type TYPE_SPACE that inflates layout_top_divider. The empty
 * string is only its data, and convert binds nothing.
 */
package com.fentaren.common.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

/**
 * 顶部分割Item
 */
public class TopDividerAdapter extends BaseDelegateAdapter {
    
    public TopDividerAdapter() {
        super(new LinearLayoutHelper(), 1, "", VLayoutItemType.TYPE_SPACE);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_top_divider;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
    }
}
