/*
 * Binds the handicap option cells of a football result grid. convert casts each item and passes it
 * to bindRqItem. bindRqItem resets background, colors and the recommend icon, then draws either a
 * header cell showing the handicap or an option cell for the home or away side. An option cell
 * gets blue styling with a badge when recommended, and red when hit, unless hitMode is negative.
 * It uses the same item layout as the goal-count grid.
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

public class FootballRqRecommendResultAdapter extends CommonAdapter {
    /**
     * A negative value suppresses the red hit background while keeping recommend styling.
     */
    private int hitMode;

    @Override
    public void convert(ViewHolderHelper helper, Object item, int position) {
        // Every item must be a FootballVSDetail.Rq, or the cast throws ClassCastException.
        FootballVSDetail.Rq rq = (FootballVSDetail.Rq) item;
        bindRqItem(helper, rq, position);
    }

    public FootballRqRecommendResultAdapter(Collection<FootballVSDetail.Rq> collection, int hitMode) {
        super(collection);
        this.hitMode = hitMode;
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_rq;
    }

    public void bindRqItem(ViewHolderHelper helper, FootballVSDetail.Rq rq, int position) {

        TextView tv_pl = helper.findView(R.id.tv_pl);
        TextView des = helper.findView(R.id.des);
        FrameLayout fl = helper.findView(R.id.fl_item);

        // Reset first, since a recycled cell may still show the badge or tint of an earlier item.
        helper.setVisible(R.id.iv_recommend, false);
        fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_black_f6));

        // Header cell: labelled "让球" (handicap), with slashes replaced by commas, so "0/0.5" shows
        // as "0,0.5". It returns before any recommend or hit styling.
        if (rq.isPosition) {
            des.setText("让球");
            tv_pl.setText(rq.rq.replace("/", ","));
            tv_pl.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
            des.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
            return;
        }

        // State "s" labels the cell "主队" (home team); any other value, null included, labels it
        // "客队" (away team).
        des.setText(TextUtils.equals(rq.state, "s") ? "主队" : "客队");

        Drawable drawableLeft = null;

        // Null or empty odds give blank text with a placeholder line drawable on the left.
        if (!TextUtils.isEmpty(rq.pl)) {
            tv_pl.setText(rq.pl);
        } else {
            tv_pl.setText("");
            drawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_empty_style2);
        }

        // Called even with a null drawable so a placeholder from a previous item is cleared.
        tv_pl.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        des.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        if (rq.isRecommend) {
            ImageView iv = helper.findView(R.id.iv_recommend);
            fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_blue_light));
            tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            des.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(R.drawable.ic_recommend);

        }

        if (hitMode < 0) {
            return;
        }

        // Runs last, so the red hit background replaces the blue recommend background.
        if (rq.isHit) {
            fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_red_light));
            tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            des.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
