/*
 * Draws one ranking row per LeagueIntegral for win-loss standings. Each row shows the order badge
 * in the tips font with a coloured border, team name and logo, record, win rate, win difference
 * and recent form. Tapping a row opens team details for the league id given at construction. The
 * badge setup matches the points table, but the columns differ.
 */
package com.fentaren.tips.data.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.widget.ColorBackgroundDrawable;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.activity.TeamDetailActivity;
import com.fentaren.tips.data.entity.LeagueIntegral;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.ImageLoadHelper;

import java.util.List;

/**
 * 排名内容适配器
 */

public class LeagueRankContentAdapter extends BaseDelegateAdapter<List<LeagueIntegral>> {

  private String leagueId;
  private ImageOptions imageOptions;
  private int borderWidth;

  public LeagueRankContentAdapter(String leagueId, List<LeagueIntegral> data) {
    super(new LinearLayoutHelper(), data.size(), data, DataItemType.TYPE_ITEM);
    this.leagueId = leagueId;
    // Border width in pixels from 2 dp, computed once rather than per bind.
    this.borderWidth = DisplayUtils.dpToPx(BaseApplication.getAppContext(), 2);
    this.imageOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_rank_content;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    final LeagueIntegral integral = getData().get(position);
    FontUtils.applyTipsFont(getContext(), (TextView)holder.findView(R.id.integral_team_order), String.valueOf(integral.getOrder()));
    // getColor must parse as a colour, or Color.parseColor throws during binding.
    holder.setBackground(R.id.integral_team_order, new ColorBackgroundDrawable(Color.parseColor(integral.getColor()), borderWidth));
    holder.setText(R.id.integral_team_name, integral.getTeamName());
    ImageLoadHelper.loadImage(holder.<ImageView>findView(R.id.integral_team_logo), integral.getTeamLogo(), imageOptions);
    // Record shown as wins-losses, e.g. 10 and 4 give 10-4.
    holder.setText(R.id.integral_win_loss, integral.getWinNum() + "-" + integral.getLoseNum());
    // A percent sign is appended to the raw value, e.g. 71.4 becomes 71.4%.
    holder.setText(R.id.integral_win_rate, integral.getWinPercent() + "%");
    holder.setText(R.id.integral_win_diff, integral.getWinDiff());
    holder.setText(R.id.integral_recent, integral.getRecent());
    // Replaced on each bind, so the click opens the team captured for this row.
    holder.getItemView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        TeamDetailActivity.startActivity(getContext(), leagueId, integral.getTeamId());
      }
    });
  }
}
