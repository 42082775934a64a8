/*
 * Adds one fixed header row above the prize-level table. It has no data (null, count 1), and
 * convert binds nothing because the layout alone supplies its content.
 */
package com.fentaren.tips.tools.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

public class AwardDetailLevelHeaderAdapter extends BaseDelegateAdapter<Void> {

    public AwardDetailLevelHeaderAdapter() {
        // The data passed is null, so getData() cannot be used in this adapter.
        super(new LinearLayoutHelper(), 1, null, AwardResultAdapterType.TYPE_LEVEL_HEADER);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_level_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {

    }
}
