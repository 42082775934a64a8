/*
 * Supplies one fixed footer row to a vlayout list; it carries no data and binds nothing, so the
 * layout resource alone decides what appears.
 */
package com.fentaren.common.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.recycleview.BaseDelegateAdapter;

public class CommonOverallFooterAdapter extends BaseDelegateAdapter<Void> {
    public CommonOverallFooterAdapter() {
        super(new LinearLayoutHelper(), 1, null, VLayoutItemType.TYPE_FOOTER);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_common_overall_footer;
    }

    /**
     * Left empty because the footer layout needs no per-position binding.
     */
    @Override
    protected void convert(ViewHolderHelper holder, int position) {
    }
}
