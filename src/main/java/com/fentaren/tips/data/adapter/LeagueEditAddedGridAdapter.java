/*
 * Grid adapter that binds LeagueData items into cells showing name, logo and an action badge.
 * LeagueEditGridAddedAdapter creates it as the inner adapter of its nested four-column grid. The
 * edit flag only decides whether the subtract badge is visible, and each bound cell gets an even
 * margin on all four sides.
 */
package com.fentaren.tips.data.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.LeagueData;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.Collection;

public class LeagueEditAddedGridAdapter extends CommonAdapter {

  private ImageOptions imageOptions;
  /**
   * Read on each bind. The setter does not notify, so callers must refresh after setEditMode for
   * badge visibility to change.
   */
  private boolean editMode;

  public LeagueEditAddedGridAdapter(Collection collection) {
    super(collection);
    imageOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
  }

  /**
   * 切换编辑状态
   */
  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  @Override public int getItemLayoutID() {
    return R.layout.layout_item_league_edit_grid_content;
  }

  /**
   * Casts without checking, so the collection must hold only LeagueData.
   */
  @Override public void convert(ViewHolderHelper holder, Object item, int position) {
    bindItem(holder, (LeagueData) item, position);
  }

  public void bindItem(ViewHolderHelper holder, LeagueData item, int position) {
    holder.setText(R.id.league_name, item.getLeagueName());
    ImageLoadHelper.loadImage(holder.<ImageView>findView(R.id.league_logo),
        item.getLeagueLogo(), imageOptions);
    holder.setVisibility(R.id.league_action, editMode ? View.VISIBLE : View.GONE);
    holder.setBackgroundRes(R.id.league_action, R.drawable.ic_league_subtract);
    // 设置间距
    int margin = DisplayUtils.dpToPx(getContext(), 7.5f);
    View itemView = holder.getItemView();
    ViewGroup.LayoutParams lp = itemView.getLayoutParams();
    // Margins apply only when the params support them; null or plain params leave the cell's
    // spacing unchanged.
    if (lp instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams)lp).setMargins(margin, margin, margin, margin);
      itemView.setLayoutParams(lp);
    }
  }
}
