/*
 * Adds a single header row whose text reads 主队状态 when isHome is set and 客队状态 otherwise. It carries
 * no data, so null is passed as its data.
 */
package com.fentaren.tips.event.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.event.R;

public class IntelligenceHeaderAdapter extends BaseDelegateAdapter<Void> {
    private boolean isHome;

    public IntelligenceHeaderAdapter(boolean isHome) {
        super(new LinearLayoutHelper(), 1, null, 0x1002);
        this.isHome = isHome;
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_intelligence_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        helper.setText(R.id.intelligence_header, isHome ? "主队状态" : "客队状态");
    }
}
