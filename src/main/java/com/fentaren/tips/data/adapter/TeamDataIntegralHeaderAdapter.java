/*
 * Shows one title row whose text depends only on the league type. Football shows "积分榜所在位置"
 * (position in the standings table), and every other sport shows "排名所在位置" (ranking position).
 */
package com.fentaren.tips.data.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * The data passed to the base is null, and convert never reads it.
 */
public class TeamDataIntegralHeaderAdapter extends BaseDelegateAdapter<String> {

    /**
     * Only checked with GameKeys.isFootballType to pick the title.
     */
    private String leagueType;

    public TeamDataIntegralHeaderAdapter(String leagueType) {
        super(new LinearLayoutHelper(), 1, null, DataItemType.TYPE_TITLE);
        this.leagueType = leagueType;
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_team_data_integral_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        if (GameKeys.isFootballType(leagueType)) {
            helper.setText(R.id.data_integral_header, "积分榜所在位置");
        } else {
            helper.setText(R.id.data_integral_header, "排名所在位置");
        }
    }
}
