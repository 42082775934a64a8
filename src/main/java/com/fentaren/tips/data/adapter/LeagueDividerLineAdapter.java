/*
 * Supplies a single divider row to a composite vlayout list: one item in a linear layout, tagged
 * with the divider view type, with a fixed layout and no data behind it.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.LayoutRes;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 分割线适配器
 */

public class LeagueDividerLineAdapter extends BaseDelegateAdapter<Void> {

  public LeagueDividerLineAdapter() {
    super(new LinearLayoutHelper(), 1, null, DataItemType.TYPE_DIVIDER);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_divider_line;
  }

  /**
   * Nothing to bind, since the adapter carries null data and the divider layout is static.
   */
  @Override protected void convert(ViewHolderHelper holder, int position) {

  }
}
