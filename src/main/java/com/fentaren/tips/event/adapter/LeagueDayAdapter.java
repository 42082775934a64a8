/*
 * Shows a strip of days given as yyyy-MM-dd strings, each row with its week name and MM/dd date.
 * The row at selectedPosition is drawn darker and shows its indicator. selectedPosition starts at
 * 0, so the first day is selected until setSelectedPosition changes it.
 */
package com.fentaren.tips.event.adapter;

import android.graphics.Color;
import android.view.View;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.event.R;

import java.util.Collection;

public class LeagueDayAdapter extends CommonAdapter<String> {
    private static final String DATE_PATTERN = "MM/dd";
    private int selectedPosition;//选中的位置
    private static final int colorNormal = Color.parseColor("#9699A3");
    private static final int colorSelected =  Color.parseColor("#333333");;
    @Override
    public void convert(ViewHolderHelper helper, String day, int position) {
        bindDay(helper, day, position);
    }

    public LeagueDayAdapter(Collection<String> mDatas) {
        super(mDatas);

    }

    /**
     * Only the old and new rows are rebound, not the whole list, and selecting the current row
     * does nothing.
     */
    public void setSelectedPosition(int position) {
        if(selectedPosition != position) {
            int oldPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPosition);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_league_day;
    }

    public void bindDay(ViewHolderHelper holder, String day, int position) {
        final boolean selected = position == selectedPosition;
        final String week = DateUtils.getWeekName(day);
        final String date = DateUtils.convertDate(day, "yyyy-MM-dd", DATE_PATTERN);
        holder.setText(R.id.league_day_week, week);
        holder.setText(R.id.league_day_date, date);
        holder.setTextColor(R.id.league_day_week, selected ? colorSelected : colorNormal);
        holder.setTextColor(R.id.league_day_date, selected ? colorSelected : colorNormal);
        // INVISIBLE rather than GONE keeps the indicator's space, so a row's layout does not shift
        // when the selection moves.
        holder.setVisibility(R.id.league_day_indicator, selected ? View.VISIBLE : View.INVISIBLE);
    }
}
