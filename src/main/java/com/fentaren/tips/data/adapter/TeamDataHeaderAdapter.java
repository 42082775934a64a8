/*
 * Shows one label row whose text is the title passed to the constructor. That title is the
 * adapter's data and is written into the header view on each bind.
 */
package com.fentaren.tips.data.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 球队统计标题适配器
 */

public class TeamDataHeaderAdapter extends BaseDelegateAdapter<String> {

    public TeamDataHeaderAdapter(String title) {
        // A single item, typed TYPE_LABEL so it stays distinct from the content rows.
        super(new LinearLayoutHelper(), 1, title, DataItemType.TYPE_LABEL);
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_team_data_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        helper.setText(R.id.data_header_title, getData());
    }
}
