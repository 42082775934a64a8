/*
 * Lists player leaderboard rows, one per TeamPlayer, showing the team logo, rank, player name,
 * count and team name. The item count is fixed from the list size at construction, so the list
 * must be non-null.
 */
package com.fentaren.tips.data.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.TeamPlayer;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.List;

/**
 * 赛事球员内容适配器
 */

public class LeaguePlayerContentAdapter extends BaseDelegateAdapter<List<TeamPlayer>> {

  private ImageOptions imageOptions;

  public LeaguePlayerContentAdapter(List<TeamPlayer> data) {
    super(new LinearLayoutHelper(), data.size(), data, DataItemType.TYPE_ITEM);
    // Both placeholder slots use the same default drawable.
    imageOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_player_content;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    TeamPlayer player = getData().get(position);
    ImageLoadHelper.loadImage(holder.<ImageView>findView(R.id.league_team_logo),
        player.getLogo(), imageOptions);
    // Unlike the standings adapters, these values go to setText as TeamPlayer returns them, with
    // no String.valueOf.
    holder.setText(R.id.league_player_rank, player.getRank());
    holder.setText(R.id.league_player_name, player.getPlayerName());
    holder.setText(R.id.league_player_count, player.getCount());
    holder.setText(R.id.league_player_team, player.getTeamName());
  }
}
