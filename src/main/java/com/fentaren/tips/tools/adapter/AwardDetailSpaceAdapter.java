/*
 * Inserts one spacer row between sections. It has no data (null, count 1) and binds nothing, so
 * the layout alone sets its size.
 */
package com.fentaren.tips.tools.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

public class AwardDetailSpaceAdapter extends BaseDelegateAdapter<Void> {

    public AwardDetailSpaceAdapter() {
        super(new LinearLayoutHelper(), 1, null, AwardResultAdapterType.TYPE_SPACE);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_space;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {

    }
}
