/*
 * Groups league schedule matches under sticky date headers. The StickyDelegateAdapter base asks
 * createAdapter for a child adapter over a list of matches, and fills the header layout with the
 * match date. getHeaderId decides which items share a header. setGameId must be called before
 * children are created, because each child receives the game id at construction.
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

/**
 * 联赛赛程适配器
 */

public class LeagueScheduleAdapter extends StickyDelegateAdapter<ScheduleMatchData> {

    /**
     * Read only when createAdapter runs, so a later setGameId does not change child adapters that
     * already exist.
     */
    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public LeagueScheduleAdapter(VirtualLayoutManager layoutManager, boolean autoUnwind) {
        super(layoutManager, autoUnwind);
    }

    @Override
    protected DelegateAdapter.Adapter createAdapter(List<ScheduleMatchData> data) {
        // Each group of matches gets its own child adapter, which renders the rows and decides the
        // side order and click routing by gameId.
        return new LeagueScheduleMatchAdapter(gameId, data);
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_item_league_schedule_header;
    }

    @Override
    protected void convertHeader(ViewHolderHelper helper, ScheduleMatchData scheduleMatchData, int position) {
        if (scheduleMatchData != null) {
            helper.setText(R.id.match_header_title, scheduleMatchData.getMatchDate());
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Matches with the same date string get the same id and so share one header. A null item
        // or an empty date returns NO_ID.
        ScheduleMatchData scheduleMatchData = getItem(position);
        if (scheduleMatchData == null) {
            return RecyclerView.NO_ID;
        }
        String matchDate = scheduleMatchData.getMatchDate();
        if (TextUtils.isEmpty(matchDate)) {
            return RecyclerView.NO_ID;
        }
        return Math.abs(matchDate.hashCode());
    }
}
