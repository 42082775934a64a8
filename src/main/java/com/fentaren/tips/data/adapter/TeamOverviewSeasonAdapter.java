/*
 * Binds one TeamOverview to a single season-summary row in a vlayout delegate list. The
 * constructor fixes the item count at 1 and tags the row with the season item type, and convert
 * reads the stored overview on each bind. Football game types show the points and draw blocks and
 * other types hide them. Each statistic shows a season total above a home/away split built by
 * formatHomeAwayRecord.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.TeamOverview;
import com.fentaren.tips.data.utils.DataItemType;

public class TeamOverviewSeasonAdapter extends BaseDelegateAdapter<TeamOverview> {

    /**
     * Game type key, passed to GameKeys.isFootballType on every bind to choose which blocks are
     * visible.
     */
    private String gameType;

    public TeamOverviewSeasonAdapter(String gameType, TeamOverview overview) {
        super(new LinearLayoutHelper(), 1, overview, DataItemType.TYPE_SEASON);
        this.gameType = gameType;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_team_overview_season;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int viewType) {
        TeamOverview data = getData();
        boolean isFootball = GameKeys.isFootballType(gameType);
        // Points and draws are visible only for football, but all texts below are still set, so
        // hidden views also get their values.
        helper.setVisibility(R.id.team_integral_container, isFootball ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.team_draw_container, isFootball ? View.VISIBLE : View.GONE);
        helper.setText(R.id.team_integral_value,
                        String.valueOf(data.getIntegral()));
        helper.setText(R.id.team_integral_record,
                        formatHomeAwayRecord(data.getHomeIntegral(), data.getAwayIntegral()));
        helper.setText(R.id.team_win_value,
                        String.valueOf(data.getWinNum()));
        helper.setText(R.id.team_win_record,
                        formatHomeAwayRecord(data.getHomeWinNum(), data.getAwayWinNum()));
        helper.setText(R.id.team_draw_value,
                        String.valueOf(data.getDrawNum()));
        helper.setText(R.id.team_draw_record,
                        formatHomeAwayRecord(data.getHomeDrawNum(), data.getAwayDrawNum()));
        helper.setText(R.id.team_loss_value,
                        String.valueOf(data.getLoseNum()));
        helper.setText(R.id.team_loss_record,
                        formatHomeAwayRecord(data.getHomeLoseNum(), data.getAwayLoseNum()));
    }

    @NonNull
    private String formatHomeAwayRecord(int homeRecord, int awayRecord) {
        return StringUtils.format("主场%d/客场%d", homeRecord, awayRecord);
    }
}
