/*
 * Draws the section header for either the added or the not-added block of the edit screen, chosen
 * by the constructor flag. The title text follows that flag. The extra description line shows only
 * for the added block while editing, and onToggle rebinds so it appears or hides at once.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.listener.OnToggleListener;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 编辑界面，header适配器
 */

public class LeagueEditGridHeaderAdapter extends BaseDelegateAdapter<Void>
    implements OnToggleListener {

  private boolean added;
  private boolean editMode;

  public LeagueEditGridHeaderAdapter(boolean added) {
    super(new LinearLayoutHelper(), 1, null, DataItemType.TYPE_HEADER);
    this.added = added;
  }

  @Override public void onToggle(boolean editMode) {
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_edit_grid_header;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    holder.setText(R.id.league_header_title, added ? "已添加赛事": "未添加赛事");
    // Both conditions are needed: e.g. added=false with editMode=true still hides the description.
    holder.setVisibility(R.id.league_header_desc, added && editMode ? View.VISIBLE : View.GONE);
  }
}
