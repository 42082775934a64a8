/*
 * Supplies the single fixed column-header row of the standings table. The layout is static and
 * there is no data.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.LayoutRes;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 赛事积分头部适配器
 */

public class LeagueIntegralHeaderAdapter extends BaseDelegateAdapter<Void> {

  public LeagueIntegralHeaderAdapter() {
    super(new LinearLayoutHelper(), 1, null, DataItemType.TYPE_HEADER);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_integral_header;
  }

  /**
   * No binding needed, since the header's labels come from the layout.
   */
  @Override protected void convert(ViewHolderHelper holder, int position) {

  }
}
