/*
 * Shows one subtitle row for a region on the edit screen. The region string is both the adapter's
 * data and the value getText returns.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.LayoutRes;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.listener.StringSupplier;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 赛事编辑页面，子标题适配器
 */

public class LeagueEditGridTitleAdapter extends BaseDelegateAdapter<String>
    implements StringSupplier {

  public LeagueEditGridTitleAdapter(String data) {
    super(new LinearLayoutHelper(), 1, data, DataItemType.TYPE_TITLE);
  }

  @Override public String getText() {
    return getData();
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_edit_grid_title;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    // Appends a fixed suffix to the region name; the string is passed to the formatter exactly as
    // stored.
    holder.setText(R.id.league_region, StringUtils.format("%s赛事", new Object[]{getData()}));
  }
}
