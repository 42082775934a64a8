/*
 * Adds one fixed header row above the against table. It has no data (null, count 1), and convert
 * binds nothing because the layout supplies all of its content.
 */
package com.fentaren.tips.tools.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

public class AwardDetailAgainstHeaderAdapter extends BaseDelegateAdapter<Void> {

    public AwardDetailAgainstHeaderAdapter() {
        // The data passed is null, so nothing in this adapter can use getData().
        super(new LinearLayoutHelper(), 1, null, AwardResultAdapterType.TYPE_AGAINST_HEADER);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_against_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {

    }
}
