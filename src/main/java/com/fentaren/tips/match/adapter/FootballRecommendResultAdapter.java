/*
 * Binds the outcome cells of a football result grid, one cell per option. convert casts each item
 * and passes it to bindSpfItem. bindSpfItem resets the cell, shows the odds or a placeholder line,
 * and maps the state code to a home-win, draw or away-win label. It then tints the cell blue with
 * a recommend icon when recommended, and red when hit. There is no hitMode here, so a hit is
 * always highlighted, and the red step runs last.
 */
package com.fentaren.tips.match.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.FootballVSDetail;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.match.R;

import java.util.Collection;

public class FootballRecommendResultAdapter extends CommonAdapter {
    @Override
    public void convert(ViewHolderHelper helper, Object item, int position) {
        // Every item must be a FootballVSDetail.Spf, or the cast throws ClassCastException.
        FootballVSDetail.Spf spf = (FootballVSDetail.Spf) item;
        bindSpfItem(helper, spf, position);
    }

    public FootballRecommendResultAdapter(Collection collection) {
        super(collection);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_spf;
    }


    public void bindSpfItem(ViewHolderHelper helper, FootballVSDetail.Spf spf, int postion) {

        TextView des = helper.findView(R.id.des);
        TextView tv_pl = helper.findView(R.id.tv_pl);
        FrameLayout fl = helper.findView(R.id.fl_item);
        helper.setVisible(R.id.iv_recommend, false);

        // Background, icon and colors are reset on each bind so recycled cells lose old styling.
        fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_black_f6));

        Drawable drawableLeft = null;

        // Empty or null odds give blank text plus a placeholder line drawable on the left.
        if (!TextUtils.isEmpty(spf.spf)) {
            tv_pl.setText(spf.spf);
        } else {
            tv_pl.setText("");
            drawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_empty_style2);
        }

        tv_pl.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        String desStr;
        // "s" maps to home win, prefixed by rq in brackets when isRq, so rq "-1" gives "(-1)主胜".
        // "p" maps to draw, and any other state, null included, maps to away win.
        if (TextUtils.equals(spf.state, "s")) {
            desStr = spf.isRq ? "(" + spf.rq + ")主胜"
                    : "主胜";
        } else if (TextUtils.equals(spf.state, "p")) {
            desStr = spf.isRq ? "平"
                    : "平";
        } else {
            desStr = spf.isRq ? "客胜"
                    : "客胜";
        }
        des.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        des.setText(desStr);
        if (spf.isRecommend) {
            ImageView iv = helper.findView(R.id.iv_recommend);
            fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_blue_light));
            des.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iv.setVisibility(View.VISIBLE);
            // When several options are recommended, isFirst chooses the first or second badge; a
            // single recommendation gets the plain badge.
            if (spf.hasMore) {
                iv.setBackgroundResource(spf.isFirst ? R.drawable.ic_recommend_first : R.drawable.ic_recommend_second);
            } else {
                iv.setBackgroundResource(R.drawable.ic_recommend);
            }

        }

        // Applied after the recommend block, so a hit turns the cell red even when it is
        // recommended.
        if (spf.isHit) {
            fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_red_light));
            des.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
