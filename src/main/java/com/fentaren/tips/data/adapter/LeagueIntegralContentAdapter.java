/*
 * Draws one standings row per LeagueIntegral: the order number in the tips font on a coloured,
 * bordered badge, then team name and logo, rounds, wins, draws, losses, points and goals for and
 * against. Tapping a row opens the team detail screen for that team, within the league id given at
 * construction.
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
 * 积分内容适配器
 */

public class LeagueIntegralContentAdapter extends BaseDelegateAdapter<List<LeagueIntegral>> {

  private String leagueId;
  /**
   * Badge border thickness in pixels, computed once from 2 dp, e.g. about 4 px at density 2.0.
   */
  private int borderWidth;
  private ImageOptions imageOptions;

  public LeagueIntegralContentAdapter(String leagueId, List<LeagueIntegral> integrals) {
    // The list must be non-null; its size at construction becomes the item count passed to the
    // base adapter.
    super(new LinearLayoutHelper(), integrals.size(), integrals, DataItemType.TYPE_ITEM);
    this.leagueId = leagueId;
    this.borderWidth = DisplayUtils.dpToPx(BaseApplication.getAppContext(), 2);
    this.imageOptions = ImageOptions.withPlaceholders(R.drawable.icon_default_left, R.drawable.icon_default_left);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_integral_content;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    final LeagueIntegral integral = getData().get(position);
    FontUtils.applyTipsFont(getContext(), (TextView)holder.findView(R.id.integral_team_order), String.valueOf(integral.getOrder()));
    // getColor must return a string Color.parseColor accepts, or binding throws.
    holder.setBackground(R.id.integral_team_order, new ColorBackgroundDrawable(Color.parseColor(integral.getColor()), borderWidth));
    holder.setText(R.id.integral_team_name, integral.getTeamName());
    ImageLoadHelper.loadImage(holder.<ImageView>findView(R.id.integral_team_logo), integral.getTeamLogo(), imageOptions);
    holder.setText(R.id.integral_total, String.valueOf(integral.getRoundNum()));
    holder.setText(R.id.integral_win, String.valueOf(integral.getWinNum()));
    holder.setText(R.id.integral_draw, String.valueOf(integral.getDrawNum()));
    holder.setText(R.id.integral_lose, String.valueOf(integral.getLoseNum()));
    holder.setText(R.id.integral_value, String.valueOf(integral.getIntegral()));
    // Shows goals scored and conceded with a slash, e.g. 12 and 7 give 12/7.
    holder.setText(R.id.integral_avg, integral.getGoalNum() + "/" + integral.getConcededNum());
    // Replaced on each bind; the click uses the entry captured at bind time.
    holder.getItemView().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        TeamDetailActivity.startActivity(getContext(), leagueId, integral.getTeamId());
      }
    });
  }
}
