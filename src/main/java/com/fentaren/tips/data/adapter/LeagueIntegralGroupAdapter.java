/*
 * Shows one group-name row above a block of standings, using the title view type and a fixed
 * layout.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.LayoutRes;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 赛事积分分组适配器
 */

public class LeagueIntegralGroupAdapter extends BaseDelegateAdapter<String> {

  public LeagueIntegralGroupAdapter(String groupName) {
    super(new LinearLayoutHelper(), 1, groupName, DataItemType.TYPE_TITLE);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_integral_group;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    // The group name given at construction is shown unchanged.
    holder.setText(R.id.leagus_group, getData());
  }
}
