/*
 * Adds one blank spacer row with a fixed layout to the edit screen. It can carry a title string
 * that getText hands back.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.LayoutRes;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.listener.StringSupplier;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 编辑界面，空格适配器
 */

public class LeagueEditGridSpaceAdapter extends BaseDelegateAdapter<Void> implements StringSupplier {

  private String title;

  public LeagueEditGridSpaceAdapter() {
    // The no-arg form leaves title null, so getText returns null.
    this(null);
  }

  public LeagueEditGridSpaceAdapter(String title) {
    super(new LinearLayoutHelper(), 1, null, DataItemType.TYPE_SPACE);
    this.title = title;
  }

  @Override public String getText() {
    return title;
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_edit_grid_space;
  }

  /**
   * Nothing to bind, since the spacer layout is static.
   */
  @Override protected void convert(ViewHolderHelper holder, int position) {
  }
}
