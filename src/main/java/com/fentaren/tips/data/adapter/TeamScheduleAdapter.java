/*
 * Groups schedule matches under sticky date headers. The StickyDelegateAdapter base builds the
 * match rows through createAdapter and asks getHeaderId which rows share a header. createAdapter
 * passes the current gameType to the row adapter, so setGameType needs to be called before the
 * base creates it.
 */
package com.fentaren.tips.data.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.StickyDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.ScheduleMatchData;

import java.util.List;

public class TeamScheduleAdapter extends StickyDelegateAdapter<ScheduleMatchData> {

    private String gameType;

    public TeamScheduleAdapter(VirtualLayoutManager vlm, boolean hideHeader) {
        super(vlm, hideHeader);
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @Override
    protected DelegateAdapter.Adapter createAdapter(List<ScheduleMatchData> datas) {
        return new TeamScheduleMatchAdapter(gameType, datas);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_item_team_schedule_header;
    }

    @Override
    protected void convertHeader(ViewHolderHelper helper, ScheduleMatchData stickyData, int position) {
        // A null sticky item leaves the header text as it was.
        if (stickyData != null) {
            helper.setText(R.id.match_header_title, stickyData.getMatchDate());
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same match date get the same id and share one header; a missing row or an
        // empty date gives NO_ID.
        ScheduleMatchData data = getItem(position);
        if (data == null) return RecyclerView.NO_ID;
        String matchDate = data.getMatchDate();
        if (TextUtils.isEmpty(matchDate)) return RecyclerView.NO_ID;

        // Math.abs of an int can never be -1, so a real date never maps to NO_ID; for example a
        // hash of -1 becomes 1.
        return Math.abs(matchDate.hashCode());
    }
}
