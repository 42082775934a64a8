/*
 * Binds MatchEquationOption rows into layout_item_match_equation_tool, adding a CircleProgress
 * ring beside the label, odds and highlight styling. convert casts each item and delegates to
 * bindOption. bindOption picks a title, a name and a ring colour scheme from the option's type
 * code, animates the ring to the option's percentage and fills the odds or a placeholder. It then
 * layers neutral, recommend and hit styling in that order, so later layers override earlier ones.
 */
package com.fentaren.tips.event.adapter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.widget.CircleProgress;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.MatchEquationOption;

import java.util.Collection;

public class MatchEquationToolAdapter extends CommonAdapter {

    public MatchEquationToolAdapter(Collection data) {
        super(data);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_equation_tool;
    }

    @Override
    public void convert(ViewHolderHelper helper, Object item, int position) {
        MatchEquationOption data = (MatchEquationOption) item;
        bindOption(helper, data, position);
    }

    public void bindOption(ViewHolderHelper helper, MatchEquationOption option, int position) {
        // The highlighted view here is the option_container child rather than the whole row, so
        // the background changes below cover only that container.
        CircleProgress ivPercent = (CircleProgress) helper.findView(R.id.option_progress);
        View itemView = helper.findView(R.id.option_container);
        TextView tvOptionTitle = (TextView) helper.findView(R.id.tv_option_title);
        TextView tvOptionName = (TextView) helper.findView(R.id.tv_option_name);

        TextView tvOptionOdds = (TextView) helper.findView(R.id.tv_option_odds);
        ImageView ivOptionRecommend = (ImageView) helper.findView(R.id.iv_option_recommend);
        String type = option.getType();
        // Each recognised code sets the title, the name and four ring colours as one scheme. An
        // unrecognised or null code sets none of them, so the ring and labels keep whatever they
        // last showed. Title and name are separate strings, so code "0" shows "客胜" as title and
        // "主负" as name.
        if ("3".equals(type)) {
            tvOptionTitle.setText("主胜");
            tvOptionName.setText("主胜");
            ivPercent.setTextColor(Color.parseColor("#633535"));
            ivPercent.setFinishedColor(Color.parseColor("#EC8382"));
            ivPercent.setFinishedStrokeColor(Color.parseColor("#EC8382"));
            ivPercent.setUnfinishedStrokeColor(Color.parseColor("#F28786"));
        } else if ("1".equals(type)) {
            tvOptionTitle.setText("平局");
            tvOptionName.setText("平");
            ivPercent.setTextColor(Color.parseColor("#316A59"));
            ivPercent.setFinishedColor(Color.parseColor("#60CEAD"));
            ivPercent.setFinishedStrokeColor(Color.parseColor("#60CEAD"));
            ivPercent.setUnfinishedStrokeColor(Color.parseColor("#83D899"));
        } else if ("0".equals(type)) {
            tvOptionTitle.setText("客胜");
            tvOptionName.setText("主负");
            ivPercent.setTextColor(Color.parseColor("#385D76"));
            ivPercent.setFinishedColor(Color.parseColor("#71B8E8"));
            ivPercent.setFinishedStrokeColor(Color.parseColor("#71B8E8"));
            ivPercent.setUnfinishedStrokeColor(Color.parseColor("#71B8E8"));
        }
        // getPercent is scaled by 100 before animating, so a fraction of 0.45 drives the ring to
        // 45.
        ivPercent.setProgressWithAnimation(option.getPercent() * 100.0F);
        String odds = option.getOdds();
        // Null and empty odds both show "--".
        if (!TextUtils.isEmpty(odds)) {
            tvOptionOdds.setText(odds);
        } else {
            tvOptionOdds.setText("--");
        }
        // Defaults are restored before the conditional styling, so a row bound earlier as
        // recommended or hit does not keep that look.
        ivOptionRecommend.setVisibility(View.GONE);
        itemView.setBackgroundResource(R.drawable.bg_match_recommend_gray);
        tvOptionName.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_normal));
        tvOptionOdds.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_normal));

        if (option.isRecommend()) {
            ivOptionRecommend.setVisibility(View.VISIBLE);
            itemView.setBackgroundResource(R.drawable.bg_match_recommend_blue);
            tvOptionName.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_select));
            tvOptionOdds.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_select));
        }

        // Runs after the recommend block so the hit background replaces the recommend one; the
        // recommend icon stays visible if both flags are set.
        if (option.isHit()) {
            itemView.setBackgroundResource(R.drawable.bg_match_recommend_red);
            tvOptionName.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_select));
            tvOptionOdds.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_select));
        }
    }
}
