/*
 * Expandable list adapter over a map from group key to DiscoverData children, in which the group
 * row serves only as spacing. Its height collapses to zero for the first group and is 15dp for
 * every later group, so the groups are separated by gaps with none above the first.
 */
package com.fentaren.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.fentaren.common.R;
import com.fentaren.common.abslistview.adapter.MultiItemExpandableAdapter;
import com.fentaren.common.entity.DiscoverData;
import com.fentaren.common.utils.DisplayUtils;

import java.util.List;
import java.util.Map;

public class DiscoverAdapter extends MultiItemExpandableAdapter<String, DiscoverData> {
    public DiscoverAdapter(Map<String, List<DiscoverData>> data) {
        super(data);
    }

    @Override
    protected int getGroupLayoutID() {
        return R.layout.layout_item_discover_group;
    }

    @Override
    protected void convertGroup(ViewHolderHelper holder, String s, int groupPosition) {
        View view = holder.getItemView();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The height is set in both branches because a recycled group view may carry the other
        // height.
        if (groupPosition == 0) {
            lp.height = 0;
            view.setLayoutParams(lp);
        } else {
            lp.height = DisplayUtils.dpToPx(getContext(), 15F);
            view.setLayoutParams(lp);
        }
    }

}
