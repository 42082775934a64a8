/*
 * Shows one row of a team's basic facts: founding year, city and home venue. Each empty field
 * falls back to "--".
 */
package com.fentaren.tips.data.adapter;

import android.text.TextUtils;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.TeamOverview;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 球队概览基础信息适配器
 */

public class TeamOverviewBaseInfoAdapter extends BaseDelegateAdapter<TeamOverview> {

    public TeamOverviewBaseInfoAdapter(TeamOverview teamOverview) {
        super(new LinearLayoutHelper(), 1, teamOverview, DataItemType.TYPE_BASEINFO);
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_team_overview_baseinfo;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        TeamOverview teamOverview = getData();
        String year = teamOverview.getCreateYear();
        if (TextUtils.isEmpty(year)) {
            year = "--";
        } else {
            // Appends the year unit, so "1905" shows as "1905年".
            year = StringUtils.format("%s年", year);
        }
        helper.setText(R.id.team_create_year, year);

        String city = teamOverview.getCity();
        if (TextUtils.isEmpty(city)) {
            city = "--";
        }
        helper.setText(R.id.team_location_region, city);

        String gym = teamOverview.getGym();
        if (TextUtils.isEmpty(gym)) {
            gym = "--";
        } else if (!TextUtils.isEmpty(teamOverview.getCapacity())) {
            gym = StringUtils.format("%s·可容纳%s人", gym, teamOverview.getCapacity());
        }
        helper.setText(R.id.team_gym_count, gym);
    }
}
