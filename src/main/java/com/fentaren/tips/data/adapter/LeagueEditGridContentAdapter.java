/*
 * Lists the leagues not yet added, one cell per league, in a four-column vlayout grid. Each cell
 * shows name and logo, plus an add badge while editing. onToggle flips edit mode and rebinds every
 * cell. A tap reports the league to the change listener in edit mode; otherwise it opens the
 * league detail page through ARouter, passing the game type, id and name. getText returns the
 * section title given at construction.
 */
package com.fentaren.tips.data.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.LeagueData;
import com.fentaren.tips.data.listener.OnLeagueEditChangeListener;
import com.fentaren.tips.data.listener.OnToggleListener;
import com.fentaren.tips.data.listener.StringSupplier;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.List;

/**
 * 编辑界面，未添加赛事
 */

public class LeagueEditGridContentAdapter extends BaseDelegateAdapter<List<LeagueData>>
    implements OnToggleListener, StringSupplier {

  private String title;
  private boolean editMode;
  private ImageOptions imageOptions;
  private OnLeagueEditChangeListener changeListener;

  public LeagueEditGridContentAdapter(String title, List<LeagueData> gridData,
                                      OnLeagueEditChangeListener changeListener) {
    // gridData must not be null, since its size is read here to seed the item count.
    super(createGridHelper(), gridData.size(), gridData, DataItemType.TYPE_ITEM);
    this.title = title;
    this.changeListener = changeListener;
    imageOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
  }

  @Override public String getText() {
    return title;
  }

  @Override public void onToggle(boolean editMode) {
    this.editMode = editMode;
    notifyDataSetChanged();
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_edit_grid_content;
  }

  /**
   * Counts from the live list rather than the constructor's count, so later size changes show up;
   * a null list gives zero rows.
   */
  @Override public int getItemCount() {
    return getData() == null ? 0 : getData().size();
  }

  @Override protected void convert(ViewHolderHelper holder, final int position) {
    final LeagueData leagueData = getData().get(position);
    holder.setText(R.id.league_name, leagueData.getLeagueName());
    ImageLoadHelper.loadImage(holder.<ImageView>findView(R.id.league_logo),
        leagueData.getLeagueLogo(), imageOptions);
    holder.setVisibility(R.id.league_action, editMode ? View.VISIBLE : View.GONE);
    holder.setBackgroundRes(R.id.league_action, R.drawable.ic_league_add);
    final View itemView = holder.getItemView();
    // A new listener is set on each bind so that it captures this bind's league and position.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // editMode is read when tapped, not when bound.
        if (editMode) {
          if (changeListener != null) {
            changeListener.onLeagueEditChange(itemView, position, leagueData);
          }
        } else {
          // 跳转到赛事详情
          com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/data/league/detail")
              .withString("game_gid", leagueData.getGameType())
              .withString("key_league_id", leagueData.getLeagueId())
              .withString("key_league_name", leagueData.getLeagueName())
              .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              .navigation();
        }
      }
    });
  }

  /**
   * Static because it runs inside the super() call, before any instance state exists. For the same
   * reason it uses the application context.
   */
  @NonNull private static GridLayoutHelper createGridHelper() {
    Context context = BaseApplication.getAppContext();
    GridLayoutHelper helper = new GridLayoutHelper(4);
    // Without auto-expand, a short last row keeps quarter-width cells instead of stretching them
    // across the row.
    helper.setAutoExpand(false);
    // 15 dp on every side of the grid block, about 30 px at density 2.0.
    int margin = DisplayUtils.dpToPx(context, 15);
    helper.setMarginLeft(margin);
    helper.setMarginRight(margin);
    margin = DisplayUtils.dpToPx(context, 15);
    helper.setMarginBottom(margin);
    helper.setMarginTop(margin);
    return helper;
  }
}
