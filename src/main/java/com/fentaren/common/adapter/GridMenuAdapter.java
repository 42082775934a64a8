/*
 * Feeds a grid of string menu items, where each cell shows its title and is styled as selected or
 * normal by comparing its position with selectedPosition. Selection changes in two ways:
 * setSelectedPosition refreshes the whole grid, while updateSelectedState restyles one existing
 * view through its TagHolder without a refresh. The lottery id, bonus and award setters store
 * their data and trigger a refresh.
 */
package com.fentaren.common.adapter;

import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fentaren.common.R;
import com.fentaren.common.abslistview.adapter.CommonAdapter;
import com.fentaren.common.abslistview.holder.TagHolder;

import java.util.Arrays;

public class GridMenuAdapter extends CommonAdapter<String> {
    private static final String BONUS_SEPARATOR = "~";
    private String[] mAwards;
    private String[] mBonus;
    private String mGid;
    /**
     * Starts at 0, so the first item shows as selected until it is changed.
     */
    private int selectedPosition;
    private boolean showDesc;

    public GridMenuAdapter(String... items) {
        // A null varargs array yields an empty list; Arrays.asList gives a fixed-size list backed
        // by the array.
        super(Arrays.asList(items == null ? new String[0] : items));
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_grid_menu;
    }

    @Override
    public void convert(ViewHolderHelper holder, String s, int position) {
        holder.setText(R.id.gridmenu_title, s);
        setUpView(holder, position, selectedPosition == position);
    }

    /**
     * Only the selection flag decides the colors and background, and both text colors are set each
     * time so a recycled cell loses its old styling.
     */
    private void setUpView(ViewHolderHelper holder, int position, boolean isSelected) {
        if (isSelected) {
            holder.setTextColor(R.id.gridmenu_title, ContextCompat.getColor(getContext(), R.color.color_menu_title_selected));
            holder.setTextColor(R.id.gridmenu_desc, ContextCompat.getColor(getContext(), R.color.color_menu_subtitle_selected));
            holder.getItemView().setBackgroundResource(R.drawable.option_menu_selected);
        } else {
            holder.setTextColor(R.id.gridmenu_title, ContextCompat.getColor(getContext(), R.color.color_menu_title_normal));
            holder.setTextColor(R.id.gridmenu_desc, ContextCompat.getColor(getContext(), R.color.color_menu_subtitle_normal));
            holder.getItemView().setBackgroundResource(R.drawable.option_menu_normal);
        }
    }

    public void updateSelectedState(View view, int newSelectedPosition, boolean isNewSelectedState) {
        Object tag = view.getTag();
        // A view without a TagHolder tag was not bound through this adapter's holder and is
        // ignored.
        if (tag == null || !(tag instanceof TagHolder)) {
            return;
        }
        setUpView(((TagHolder) tag).getHelper(), newSelectedPosition, isNewSelectedState);
        // Only a selecting call moves selectedPosition. A deselecting call restyles the view but
        // keeps the stored position, which the next full refresh styles as selected again.
        if (isNewSelectedState) {
            selectedPosition = newSelectedPosition;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Setting the same position skips the refresh.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            this.notifyDataSetChanged();
        }
    }

    public void setLotteryGidAndBonus(String gid, String[] bouns) {
        mGid = gid;
        mBonus = bouns;
        // shouldShowDesc returns false, so showDesc is false after every call.
        showDesc = shouldShowDesc();
        this.notifyDataSetChanged();
    }

    private boolean shouldShowDesc() {
        return false;
    }

    public void setLotteryAwards(String[] awards) {
        mAwards = awards;
        this.notifyDataSetChanged();
    }

    private String getDesc(@StringRes int stringId, Object... args) {
        return String.format(getContext().getString(stringId), args);
    }
}
