/*
 * Shows one title row for a player category. The title string is the adapter's data, and the item
 * count is 1.
 */
package com.fentaren.tips.data.adapter;

import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 球员所属类别标题栏适配器
 */
public class TeamPlayerHeaderAdapter extends BaseDelegateAdapter<String> {

    /**
     * When true, convert hides the top view above the title. It is read only in convert, so a
     * change shows on the next bind.
     */
    private boolean hideTop;

    public TeamPlayerHeaderAdapter(String data) {
        super(new LinearLayoutHelper(), 1, data, DataItemType.TYPE_LABEL);
    }

    public void setHideTop(boolean hideTop) {
        this.hideTop = hideTop;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_team_player_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int viewType) {
        String title = getData();
        helper.setText(R.id.player_header_title, title);
        helper.setVisibility(R.id.player_header_top, hideTop ? View.GONE : View.VISIBLE);
    }
}
