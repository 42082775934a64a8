/*
 * Shows the league's scoring rules as one text row, rendering the rules string as HTML.
 */
package com.fentaren.tips.data.adapter;

import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.utils.DataItemType;

/**
 * 赛事积分规则适配器
 */

public class LeagueIntegralRuleAdapter extends BaseDelegateAdapter<String> {

  public LeagueIntegralRuleAdapter(String rules) {
    super(new LinearLayoutHelper(), 1, rules, DataItemType.TYPE_RULE);
  }

  @Override @LayoutRes protected int getItemLayoutID(int viewType) {
    return R.layout.layout_item_league_integral_rule;
  }

  @Override protected void convert(ViewHolderHelper holder, int position) {
    String data = getData();
    if (!TextUtils.isEmpty(data)) {
      // HTML rendering ignores raw newlines, so each one becomes a line-break tag to keep the rule
      // lines apart.
      data = data.replaceAll("\n", "<br/>");
    }
    // From Android N the overload with a mode flag is used. Older releases only have the
    // single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      holder.setText(R.id.integral_rule, Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY));
    } else {
      holder.setText(R.id.integral_rule, Html.fromHtml(data));
    }

  }
}
