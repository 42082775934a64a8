/*
 * Renders a ranked list of teams, each row showing logo, rank, team name and count. Tapping a row
 * opens the team detail screen for that team within the adapter's game. The item count is fixed to
 * the list size when the adapter is built.
 */
package com.fentaren.tips.data.adapter;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.activity.TeamDetailActivity;
import com.fentaren.tips.data.entity.TeamPlayer;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.List;

/**
 * 联赛列表球队内容适配器
 */

public class LeagueTeamContentAdapter extends BaseDelegateAdapter<List<TeamPlayer>> {

    /**
     * Passed to the team detail screen together with the tapped team's id.
     */
    private String gameId;

    //球队Logo图片显示配置
    private ImageOptions logoPlaceholder;

    public LeagueTeamContentAdapter(String gameId, List<TeamPlayer> players) {
        super(new LinearLayoutHelper(), players.size(), players, DataItemType.TYPE_ITEM);
        this.gameId = gameId;
        // Uses the same default drawable for both placeholder slots.
        logoPlaceholder = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_league_team_content;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final TeamPlayer player = getData().get(position);
        ImageLoadHelper.loadImage((ImageView) helper.findView(R.id.league_team_logo), player.getLogo(), logoPlaceholder);
        // The rank comes from list position, not from TeamPlayer: the first row shows 1 and the
        // fifth shows 5. The list must already be sorted in rank order.
        helper.setText(R.id.league_team_rank, String.valueOf(position + 1));
        helper.setText(R.id.league_team_name, player.getTeamName());
        // The count is shown as the raw string from TeamPlayer, with no fallback for empty values.
        helper.setText(R.id.league_team_count, player.getCount());
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this adapter's gameId together with the tapped team's id.
                TeamDetailActivity.startActivity(getContext(), gameId, player.getTeamId());
            }
        });
    }
}
