/*
 * Binds the goal-count option cells of a football match result grid. convert casts each item and
 * hands it to bindJqItem. bindJqItem resets background, colors and the recommend icon, then draws
 * either a header cell or an option cell with a direction label and odds. An option cell is tinted
 * blue when recommended and red when hit, unless hitMode is negative. Because the red step runs
 * last, a cell that is both recommended and hit ends up red while keeping the recommend icon.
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

public class FootballJqRecommendResultAdapter extends CommonAdapter {
    /**
     * A negative value turns off hit highlighting; recommend styling still applies.
     */
    private int hitMode;

    @Override
    public void convert(ViewHolderHelper helper, Object item, int position) {
        // Every item must be a FootballVSDetail.Jq, or the cast throws ClassCastException.
        FootballVSDetail.Jq jq = (FootballVSDetail.Jq) item;
        bindJqItem(helper, jq, position);
    }

    public FootballJqRecommendResultAdapter(Collection<FootballVSDetail.Jq> collection, int hitMode) {
        super(collection);
        this.hitMode = hitMode;
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_rq;
    }

    public void bindJqItem(ViewHolderHelper helper, FootballVSDetail.Jq jq, int position) {

        TextView tv_pl = helper.findView(R.id.tv_pl);
        TextView des = helper.findView(R.id.des);
        FrameLayout fl = helper.findView(R.id.fl_item);

        // Background and icon are reset first because recycled cells may carry a previous item's
        // styling.
        helper.setVisible(R.id.iv_recommend, false);
        fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_black_f6));

        // Header cell: labelled "进球" (goals), with slashes turned into commas, so "2/3" shows as
        // "2,3". It returns early, so no recommend or hit styling applies.
        if (jq.isPosition) {
            des.setText("进球");
            tv_pl.setText(jq.numberOfGoals.replace("/", ","));
            tv_pl.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
            des.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
            return;
        }

        // State "s" reads "高于" (above); any other state, null included, reads "低于" (below).
        des.setText(TextUtils.equals(jq.state, "s") ? "高于" : "低于");

        Drawable drawableLeft = null;

        // Empty or null odds leave the text blank and put a placeholder line drawable on the left
        // instead.
        if (!TextUtils.isEmpty(jq.pl)) {
            tv_pl.setText(jq.pl);
        } else {
            tv_pl.setText("");
            drawableLeft = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_empty_style2);
        }

        // Set on every bind, so a null drawable clears one left over from a recycled cell.
        tv_pl.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        des.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        if (jq.isRecommend) {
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

        // Runs after the recommend block, so red overrides the blue background for a hit.
        if (jq.isHit) {
            fl.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_red_light));
            tv_pl.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            des.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
