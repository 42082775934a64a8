/*
 * Wraps the whole list of added leagues into one vlayout row whose view holds a nested four-column
 * RecyclerView. The first bind builds that inner grid with drag support, a tap and long-press
 * listener and a LeagueEditAddedGridAdapter over the data. Later binds only push the current edit
 * flag and data into it. onToggle switches edit mode for both dragging and badge display. A tap
 * either reports the league to the change listener or opens its detail page, and drag moves
 * reorder getData() in place.
 */
package com.fentaren.tips.data.adapter;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.callback.ItemTouchHelpCallback;
import com.fentaren.common.recycleview.callback.ItemTouchListener;
import com.fentaren.common.recycleview.listener.ItemLongClickListener;
import com.fentaren.common.recycleview.listener.SimpleRecycleViewItemClickListener;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.LeagueData;
import com.fentaren.tips.data.listener.OnLeagueEditChangeListener;
import com.fentaren.tips.data.listener.OnToggleListener;
import com.fentaren.tips.data.utils.DataItemType;

import java.util.Collections;
import java.util.List;

/**
 * 编辑界面，已经添加的赛事
 */

public class LeagueEditGridAddedAdapter extends BaseDelegateAdapter<List<LeagueData>>
    implements ItemTouchListener, OnToggleListener {

  /**
   * Shared by tap handling, drag enablement and the inner adapter's badge visibility; changed only
   * through onToggle.
   */
  private boolean editMode;
  private LeagueEditAddedGridAdapter addedAdapter;
  private RecyclerView recyclerView;
  private ItemTouchHelpCallback touchCallback;
  private ItemLongClickListener longClickListener;
  private OnLeagueEditChangeListener changeListener;
  /**
   * Attached to the nested grid, so the positions it receives are positions in that grid and are
   * used to index getData().
   */
  private SimpleRecycleViewItemClickListener clickListener = new SimpleRecycleViewItemClickListener(
      new SimpleRecycleViewItemClickListener.EmptyItemClickListener() {
        @Override public void onItemClick(View view, int position) {
          super.onItemClick(view, position);
          LeagueData leagueData = getData().get(position);
          // Edit mode is read at tap time, so a toggle takes effect even before the grid is
          // rebound.
          if (editMode) {
            if (changeListener != null) {
              changeListener.onLeagueEditChange(view, position, leagueData);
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

        @Override public void onItemLongClick(View view, int position) {
          super.onItemLongClick(view, position);
          if (longClickListener != null) {
            // Passes null as the middle argument, so receivers can rely only on the view and
            // position.
            longClickListener.onItemLongClick(view, null, position);
          }
        }
      });

  public LeagueEditGridAddedAdapter(List<LeagueData> gridData,
                                    OnLeagueEditChangeListener changeListener) {
    // Reports one item because all added leagues are drawn inside a single nested grid, not as
    // separate rows.
    super(new LinearLayoutHelper(), 1, gridData, DataItemType.TYPE_ADDED);
    this.changeListener = changeListener;
  }

  @Override public void onToggle(boolean editMode) {
    this.editMode = editMode;
    // Rebinding runs convert, which copies the new flag into the drag callback and the inner
    // adapter.
    notifyDataSetChanged();
  }

  public void setLongClickListener(ItemLongClickListener longClickListener) {
    this.longClickListener = longClickListener;
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_edit_grid_added;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    List<LeagueData> data = getData();
    // addedAdapter doubles as the first-bind marker: null means the nested grid has not been set
    // up yet.
    if (addedAdapter == null) {
      recyclerView = holder.findView(R.id.leagues_added_grid);
      recyclerView.setNestedScrollingEnabled(false);
      touchCallback = new ItemTouchHelpCallback(this);
      // Long-press dragging follows edit mode, so items can only be reordered while editing.
      // Swiping is off, and onItemSwiped does nothing.
      touchCallback.setLongPressDragEnabled(editMode);
      touchCallback.setItemViewSwipeEnabled(false);
      new ItemTouchHelper(touchCallback).attachToRecyclerView(recyclerView);
      recyclerView.addOnItemTouchListener(clickListener);
      recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
      // Built over getData(); onItemMove later reorders getData() and notifies this inner adapter
      // of the move.
      addedAdapter = new LeagueEditAddedGridAdapter(data);
      addedAdapter.setEditMode(editMode);
      recyclerView.setAdapter(addedAdapter);
    } else {
      touchCallback.setLongPressDragEnabled(editMode);
      addedAdapter.setEditMode(editMode);
      // On every later bind, refresh pushes the latest list into the inner grid.
      addedAdapter.refresh(data);
    }
  }

  @Override public void onItemSwiped(int position) {
  }

  /**
   * Called by the touch callback during a drag. It returns false, refusing the move, when there is
   * no data.
   */
  @Override public boolean onItemMove(int fromPosition, int toPosition) {
    List<LeagueData> data = getData();
    if (data == null || data.isEmpty()) {
      return false;
    }
    // Moves by adjacent swaps, so the dragged item lands at toPosition and the items between shift
    // by one. E.g. from 1 to 3 on [A,B,C,D], the swaps are (1,2) then (2,3), giving [A,C,D,B].
    if (fromPosition < toPosition) {
      for (int i = fromPosition; i < toPosition; i++) {
        Collections.swap(data, i, i + 1);
      }
    } else {
      // Moving backwards swaps downwards, e.g. from 3 to 1 on [A,B,C,D] gives [A,D,B,C].
      for (int i = fromPosition; i > toPosition; i--) {
        Collections.swap(data, i, i - 1);
      }
    }
    // A single move notification matches the net effect of all the swaps above.
    addedAdapter.notifyItemMoved(fromPosition, toPosition);
    return true;
  }

  /**
   * Detaches the tap listener from the nested grid; does nothing if the row was never bound.
   */
  public void release() {
    if (recyclerView != null) {
      recyclerView.removeOnItemTouchListener(clickListener);
    }
  }
}
