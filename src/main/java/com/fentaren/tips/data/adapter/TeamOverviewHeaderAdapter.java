/*
 * Shows one header row with the title string passed to the constructor. TYPE_HEADER keeps its view
 * type separate from the overview's other rows.
 */
package com.fentaren.tips.data.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 球队概览标题适配器
 */

public class TeamOverviewHeaderAdapter extends BaseDelegateAdapter<String> {

    public TeamOverviewHeaderAdapter(String title) {
        super(new LinearLayoutHelper(), 1, title, DataItemType.TYPE_HEADER);
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_team_overview_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        helper.setText(R.id.team_header_title, getData());
    }
}
