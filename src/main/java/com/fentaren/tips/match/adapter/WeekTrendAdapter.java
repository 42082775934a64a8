/*
 * Renders one cell per string in a hit trend. A null or empty string shows an empty-marker image.
 * "0" shows 黑 in grey on the miss background, and "1" shows 红 in red on the hit background. Each
 * case sets both views' visibility, so a recycled cell does not keep the other case's state.
 */
package com.fentaren.tips.match.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.match.R;

import java.util.Collection;

public class WeekTrendAdapter extends CommonAdapter<String> {

    public WeekTrendAdapter(Collection datas) {
        super(datas);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_ball_hit;
    }

    @Override
    public void convert(ViewHolderHelper viewHolderHelper, String s, int position) {

        bindHit(viewHolderHelper, s, position);
    }

    public void bindHit(ViewHolderHelper viewHolder, String s, final int position) {
        TextView tvHit = (TextView) viewHolder.findView(R.id.tv);
        ImageView ivEmpty = (ImageView) viewHolder.findView(R.id.iv_empty);
        // TextUtils.isEmpty is true for both null and "". INVISIBLE keeps the text cell's space,
        // so the grid stays aligned.
        if (TextUtils.isEmpty(s)) {
            //无数据
            tvHit.setVisibility(View.INVISIBLE);
            ivEmpty.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.equals(s, "0")) {
                //未中
                tvHit.setVisibility(View.VISIBLE);
                // GONE removes the empty marker entirely once there is a result to show.
                ivEmpty.setVisibility(View.GONE);
                tvHit.setText("黑");
                tvHit.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_ccc));
                tvHit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ball_nohit));
            } else if (TextUtils.equals(s, "1")) {
                //已中
                tvHit.setVisibility(View.VISIBLE);
                // This repeats the visibility swap of the "0" branch, so a cell switching between
                // hit and miss stays consistent.
                ivEmpty.setVisibility(View.GONE);
                tvHit.setText("红");
                tvHit.setTextColor(ContextCompat.getColor(getContext(), R.color.common_red_light));
                tvHit.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_ball_hit));
            }
        }
    }
}
