/*
 * Adds one footer row inflated from the white empty layout. It is a raw-typed delegate adapter
 * with an empty string as its data, and it binds nothing.
 */
package com.fentaren.common.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

public class EmptyWhiteFooterAdapter extends BaseDelegateAdapter {
    public EmptyWhiteFooterAdapter() {
        super(new LinearLayoutHelper(), 1, "", VLayoutItemType.TYPE_FOOTER);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_empty_white;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {

    }
}
