/*
 * Shows matches grouped by day under sticky date headers, building one LeagueEventAdapter per
 * group through createAdapter. The event name, selected index and showScore are read only when a
 * child is created, so they must be set before the data that creates children. Followed ids and
 * scores are stored the same way and are also pushed into existing children. Each header shows the
 * match date with its week name, and groups are keyed by the match's day string.
 */
package com.fentaren.tips.event.adapter;

import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.recycleview.StickyDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.event.R;

import java.util.LinkedHashMap;
import java.util.List;

public class LeagueDelegateAdapter  extends StickyDelegateAdapter<MatchData> {
    private boolean showScore;
    private int selectedIndex;
    private String eventName;
    private long scoreDate;
    private LinkedHashMap<String, MatchScore> scoreMap;
    private List<String> followedIds;

    public LeagueDelegateAdapter(VirtualLayoutManager layoutManager, boolean hasSticky) {
        super(layoutManager, hasSticky);
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowScore(boolean showScore) {
        this.showScore = showScore;
    }

    /**
     * Unlike the plain setters, this also pushes the followed ids into every existing
     * LeagueEventAdapter. New ones get them in createAdapter.
     */
    public void setFollowedIds(List<String> followedIds) {
        this.followedIds = followedIds;
        List<DelegateAdapter.Adapter> adapters = getAdapters();
        if(adapters != null && !adapters.isEmpty()) {
            for (DelegateAdapter.Adapter adapter : adapters) {
                if(adapter instanceof LeagueEventAdapter) {
                    ((LeagueEventAdapter) adapter).setFollowedIds(followedIds);
                }
            }
        }
    }

    /**
     * Same as setFollowedIds: the values are stored for new children and pushed to existing ones.
     */
    public void setScores(long scoreDate, LinkedHashMap<String, MatchScore> scoreMap) {
        this.scoreDate = scoreDate;
        this.scoreMap = scoreMap;

        List<DelegateAdapter.Adapter> adapters = getAdapters();
        if(adapters != null && !adapters.isEmpty()) {
            for (DelegateAdapter.Adapter adapter : adapters) {
                if(adapter instanceof LeagueEventAdapter) {
                    ((LeagueEventAdapter) adapter).setScores(scoreDate, scoreMap);
                }
            }
        }
    }

    @Override
    protected DelegateAdapter.Adapter createAdapter(List<MatchData> events) {
        LeagueEventAdapter adapter = new LeagueEventAdapter(events, eventName, true, false);
        adapter.setSendType(selectedIndex);
        adapter.setFollowReadOnly(showScore);
        adapter.setFollowedIds(followedIds);
        // Before any live score the minutes count from the page's own arrival.
        adapter.setScores(scoreMap == null ? System.currentTimeMillis() : scoreDate, scoreMap);
        return adapter;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_item_event_list_header;
    }

    @Override
    protected void convertHeader(ViewHolderHelper helper, MatchData item, int position) {
        if (item != null) {
            // The header text is built from getMatchTime, while grouping uses getMatchDay, so the
            // two must agree for a header to match its rows.
            final String headerDate = formatHeaderDate(item.getMatchTime());
            helper.setText(R.id.tv_header_title, headerDate);
        }
    }

    private String formatHeaderDate(long date) {
        // The day is formatted as yyyy-MM-dd, the same form LeagueDayAdapter passes to
        // DateUtils.getWeekName. The result joins the day and the week name with three spaces.
        final String day = DateUtils.format(date, "yyyy-MM-dd");
        final String week = DateUtils.getWeekName(day);
        return day + "   " + week;
    }

    @Override
    public long getHeaderId(int position) {
        MatchData event = getItem(position);
        // A missing event or day gives -1. Real days pass through Math.abs and therefore never
        // give -1.
        if (event == null) {
            return -1;
        }
        final String day = event.getMatchDay();
        if (TextUtils.isEmpty(day)) {
            return -1;
        }
        // Rows with equal day strings get equal ids, so they fall under one header.
        final int groupId = day.hashCode();
        return Math.abs(groupId);
    }
}
