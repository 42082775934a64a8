/*
 * Binds one MatchEquationOption per row into layout_item_match_equation_model. convert casts the
 * untyped item and hands it to bindOption. bindOption sets a label from the option's type code and
 * isRq flag, shows the odds or a placeholder, then styles the row. Styling is layered: the neutral
 * look first, then the recommend look, then the hit look, so each later layer overrides the
 * background and colours set before it.
 */
package com.fentaren.tips.event.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.MatchEquationOption;

import java.util.Collection;

public class MatchEquationModelAdapter extends CommonAdapter {

    public MatchEquationModelAdapter(Collection data) {
        super(data);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_equation_model;
    }

    @Override
    public void convert(ViewHolderHelper helper, Object item, int position) {
        // The cast throws ClassCastException if the collection given to the constructor holds
        // anything other than MatchEquationOption.
        MatchEquationOption data = (MatchEquationOption) item;
        bindOption(helper, data, position);
    }

    public void bindOption(ViewHolderHelper helper, MatchEquationOption option, int position) {
        View itemView = helper.getItemView();
        TextView tvOptionName = (TextView) helper.findView(R.id.tv_option_name);
        TextView tvOptionOdds = (TextView) helper.findView(R.id.tv_option_odds);
        ImageView ivOptionRecommend = (ImageView) helper.findView(R.id.iv_option_recommend);

        String type = option.getType();
        // Only codes "3", "1" and "0" set a label; any other code, including null, leaves the text
        // the view already held. For code "3" with isRq true, the getRq value is prefixed in
        // brackets, e.g. rq "-1" gives "(-1)让胜".
        if ("3".equals(type)) {
            String text = option.isRq() ? "(" + option.getRq() + ")让胜" : "主胜";
            tvOptionName.setText(text);
        } else if ("1".equals(type)) {
            String text = option.isRq() ? "让平" : "平";
            tvOptionName.setText(text);
        } else if ("0".equals(type)) {
            String text = option.isRq() ? "让负" : "主负";
            tvOptionName.setText(text);
        }
        String odds = option.getOdds();
        // TextUtils.isEmpty treats both null and "" as missing, so either shows "--".
        if (!TextUtils.isEmpty(odds)) {
            tvOptionOdds.setText(odds);
        } else {
            tvOptionOdds.setText("--");
        }

        // Every styled property is reset first, so a row bound earlier as recommended or hit does
        // not carry that look into a new binding.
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

        // Checked last so the hit background replaces the recommend one; the recommend icon made
        // visible above stays visible for an option that is both.
        if (option.isHit()) {
            itemView.setBackgroundResource(R.drawable.bg_match_recommend_red);
            tvOptionName.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_select));
            tvOptionOdds.setTextColor(ContextCompat.getColor(getContext(), R.color.match_recommend_select));
        }
    }
}
