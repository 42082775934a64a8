/*
 * Shows the match record as day sections with sticky date headers. createAdapter wraps each list
 * of matches in an EquationMatchAdapter that shows results and carries the equation type.
 * getHeaderId gives matches on the same day the same id. convertHeader then writes the formatted
 * match day into the header layout.
 */
package com.fentaren.tips.match.adapter;

import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.recycleview.StickyDelegateAdapter;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.utils.MatchDateFormatter;

import java.util.List;

/**
 * 推荐公式适配器
 */
public class EquationRecordAdapter extends StickyDelegateAdapter<MatchData> {

    private String equationType;

    public EquationRecordAdapter(VirtualLayoutManager layoutManager, boolean isPadding, String equationType) {
        super(layoutManager, isPadding);

        this.equationType = equationType;
    }

    @Override
    public void setData(List<MatchData> list) {
        // Only passes the list to the base class.
        super.setData(list);

    }


    @Override
    protected DelegateAdapter.Adapter createAdapter(List<MatchData> list) {
        // Uses the two-argument constructor, so hit or miss icons are shown and equationType
        // reaches the detail route.
        return new EquationMatchAdapter(list, equationType);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_item_equation_match_header;
    }

    @Override
    protected void convertHeader(ViewHolderHelper helper, MatchData matchData, int position) {
        // For a null match the header text is left as it was.
        if (matchData != null) {
            helper.setText(R.id.match_header_title, MatchDateFormatter.formatMatchDate(matchData.getMatchDay()));
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Equal match days give equal ids. A missing item or an empty day gives -1.
        MatchData matchData = getItem(position);
        if (matchData == null) {
            return -1;
        }
        String matchDay = matchData.getMatchDay();
        if (TextUtils.isEmpty(matchDay)) {
            return -1;
        }
        // The absolute value of the day string's hash code, so ids from real days are non-negative
        // in all but the Integer.MIN_VALUE case.
        return Math.abs(matchDay.hashCode());
    }
}
