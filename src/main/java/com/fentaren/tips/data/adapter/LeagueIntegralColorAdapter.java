/*
 * Renders one legend cell per string. Each string packs a colour and a label separated by a
 * vertical bar, and the colour fills a swatch next to the label.
 */
package com.fentaren.tips.data.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

import java.util.List;

/**
 * 赛事积分色彩适配器
 */

public class LeagueIntegralColorAdapter extends BaseDelegateAdapter<List<String>> {

  /**
   * Fallback used when the part before the bar is empty.
   */
  private static final String DEFAULT_COLOR = "#D6D8E4";

  public LeagueIntegralColorAdapter(LayoutHelper layoutHelper, List<String> data) {
    super(layoutHelper, data.size(), data, DataItemType.TYPE_COLOR);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_integral_color;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    String integralColor = getData().get(position);
    // Empty entries keep their slot but are hidden with INVISIBLE, so later entries do not shift
    // position.
    if (TextUtils.isEmpty(integralColor)) {
      holder.getItemView().setVisibility(View.INVISIBLE);
    } else {
      holder.getItemView().setVisibility(View.VISIBLE);
      if (integralColor.contains("|")) {
        // split takes a regex, hence the escaped bar. Index 0 is the colour and index 1 the label;
        // e.g. "|Top" splits to an empty colour and the label Top.
        String[] array = integralColor.split("\\|");

        // Color.parseColor throws on a malformed colour string, so the part before the bar must be
        // a valid colour or empty.
        int color = Color.parseColor(StringUtils.defaultIfEmpty(array[0], DEFAULT_COLOR));
        holder.setBackgroundColor(R.id.league_color, color);
        holder.setText(R.id.league_name, array[1]);
      }
    }
  }
}
