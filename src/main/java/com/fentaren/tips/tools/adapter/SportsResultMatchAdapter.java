/*
 * Builds a sticky-header list of match results in which each group of MatchData gets its own row
 * adapter, picked by the current game code. Headers show each group's key. Header ids derived from
 * that key decide which rows share a header.
 */
package com.fentaren.tips.tools.adapter;

import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.StickyDelegateAdapter;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.MatchData;

import java.util.List;

public class SportsResultMatchAdapter extends StickyDelegateAdapter<MatchData> {
    private String gameCode;

    public SportsResultMatchAdapter(VirtualLayoutManager layoutManager,
                                    boolean hasHeader) {
        super(layoutManager, hasHeader);
    }

    /**
     * createAdapter reads this value when each group is created, so groups created earlier
     * keep the adapter chosen at that time.
     */
    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    @Override
    protected DelegateAdapter.Adapter createAdapter(List<MatchData> data) {
        DelegateAdapter.Adapter adapter;
        // Game "84" uses the SFGG row adapter; every other code, null included, uses the common
        // adapter, which also receives the code.
        if ("84".equals(gameCode)) {
            adapter = new MatchResultSFGGAdapter(data);
        } else {
            adapter = new MatchResultCommonAdapter(gameCode, data);
        }
        return adapter;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_award_item_match_header;
    }

    @Override
    protected void convertHeader(ViewHolderHelper holder, MatchData data, int pos) {
        if (data != null) {
            holder.setText(R.id.match_header_title, data.getGroupKey());
        }
    }

    @Override
    public long getHeaderId(int pos) {
        MatchData data = getItem(pos);
        // -1 marks rows with no item or no group key; other ids are the absolute hash of the key,
        // so equal keys give equal ids.
        if (data == null) {
            return -1;
        }
        String groupKey = data.getGroupKey();
        if (TextUtils.isEmpty(groupKey)) {
            return -1;
        }
        return Math.abs(groupKey.hashCode());
    }
}
