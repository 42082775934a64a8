/*
 * Lists leagues with their match counts and lets the user toggle each one on or off as a filter.
 * Selection is kept as a list of league ids in mSelectList; the constructor keeps the caller's
 * list object, and getSelectList returns it after clicks have changed it. A click changes that
 * list and rebinds only the tapped item through updateItem, with no full refresh.
 */
package com.fentaren.tips.event.adapter;

import android.graphics.Color;
import android.view.View;

import com.fentaren.common.abslistview.holder.TagHolder;
import com.fentaren.common.abslistview.adapter.CommonAdapter;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.LeaguesName;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 赛事联赛过滤适配器
 */

public class EventFilterAdapter extends CommonAdapter<LeaguesName> {
    private static final int TEXT_COLOR_NORMAIL = Color.parseColor("#525252");
    private static final int TEXT_COLOR_SELECTED = Color.parseColor("#FFFFFF");

    public EventFilterAdapter(Collection<LeaguesName> mDataSource, ArrayList<String> selectID) {
        super(mDataSource);
        // The list is kept as given, and may be null; setSelectList swaps null for an empty list,
        // and a click creates one when needed.
        this.mSelectList = selectID;
    }
    public ArrayList<String> getSelectList() {
        return mSelectList;
    }

    //已经点击列表
    private ArrayList<String> mSelectList;

    //设置已选中
    public void setSelectList(ArrayList<String> mSelectList) {
        this.mSelectList = mSelectList == null ? new ArrayList<String>() : mSelectList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_filter;
    }

    @Override
    public void convert(ViewHolderHelper holder, LeaguesName data, int position) {
        setUpView(position, holder);
    }

    private void setUpView(final int position, ViewHolderHelper holder) {
        final LeaguesName mData = getItem(position);
        if (mData == null) return;
        final View itemView = holder.getItemView();
        final String leagueId = mData.getLeagueId();
        holder.setText(R.id.match_filter_name, mData.getLeagueName());
        holder.setText(R.id.match_filter_count, String.valueOf(mData.getNum()));
        // A null list counts as nothing selected.
        final boolean isSelected = mSelectList != null && mSelectList.contains(leagueId);

        if (isSelected) {
            itemView.setBackgroundResource(R.drawable.bg_match_filter_selected_2dp);
            holder.setTextColor(R.id.match_filter_name, TEXT_COLOR_SELECTED);
            holder.setTextColor(R.id.match_filter_count, TEXT_COLOR_SELECTED);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_match_filter_normal_2dp);
            holder.setTextColor(R.id.match_filter_name, TEXT_COLOR_NORMAIL);
            holder.setTextColor(R.id.match_filter_count, TEXT_COLOR_NORMAIL);
        }

        // isSelected is captured at bind time, so the item must be rebound after each click;
        // otherwise a second tap would repeat the same add or remove.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectList == null) mSelectList = new ArrayList<String>();
                // An id is only added when it was not found, so one tap does not add the same id
                // twice.
                if (isSelected) mSelectList.remove(leagueId);
                else mSelectList.add(leagueId);
                updateItem(position,itemView);
            }
        });

    }

    private void updateItem(int position,View view) {
        // Rebinding reuses the helper from the TagHolder stored as the item's tag, which draws the
        // new selection state and sets a fresh listener.
        TagHolder tagHolder = (TagHolder) view.getTag();
        setUpView(position,tagHolder.getHelper());
    }
}
