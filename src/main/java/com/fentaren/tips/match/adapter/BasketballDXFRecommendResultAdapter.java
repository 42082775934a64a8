/*
 * Shows each over/under entry as one cell in layout_item_match_spf, with a title, the odds text
 * and optional highlight. convert hands every item to convertDxf. convertDxf first puts the cell
 * back to its plain look: grey background, recommend icon hidden and grey text. It then fills the
 * texts and applies the recommended style, then the hit style. Because the hit step runs last, a
 * hit always shows red even when the entry is also recommended. Starting from the plain look means
 * the result never depends on what these views showed before.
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
import com.fentaren.common.entity.BasketballVSDetail;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.match.R;

import java.util.Collection;

public class BasketballDXFRecommendResultAdapter extends CommonAdapter<BasketballVSDetail.Dxf> {

    public BasketballDXFRecommendResultAdapter(Collection<BasketballVSDetail.Dxf> datas) {
        super(datas);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_spf;
    }

    @Override
    public void convert(ViewHolderHelper helper, BasketballVSDetail.Dxf item, int position) {
        convertDxf(helper, item, position);
    }

    public void convertDxf(ViewHolderHelper helper, BasketballVSDetail.Dxf item, int position) {
        TextView titleTV = helper.findView(R.id.des);//头部标题
        TextView bottomTV = helper.findView(R.id.tv_pl);

        FrameLayout flItem = helper.findView(R.id.fl_item);
        helper.setVisible(R.id.iv_recommend, false);
        // Default grey background, set before any branch so an earlier highlight is always
        // cleared.
        Drawable background = getResources().getDrawable(R.color.common_black_f6);
        flItem.setBackground(background);
        // The drawable stays null when odds are present, so the call below removes any left
        // drawable. Empty or null odds show the empty-line shape instead of text.
        Drawable drawable = null;
        if (!TextUtils.isEmpty(item.pl)) {
            bottomTV.setText(item.pl);
        } else {
            bottomTV.setText("");
            drawable = getContext().getResources().getDrawable(R.drawable.shape_line_empty_style2);
        }
        bottomTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        String topText;
        // Only the exact state "s" gives "大于". Any other value, null included, gives "小于". For
        // example, state "s" with position 200.5 gives the title "大于200.5".
        boolean isMain = TextUtils.equals(item.state, "s");
        topText = isMain ? "大于" : "小于";
        titleTV.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        bottomTV.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        titleTV.setText(String.format("%s%s", topText, item.position));
        // Recommended cells get a blue background, white text and the plain recommend icon.
        if (item.isRecommend) {//推荐了
            ImageView ivRecommend = helper.findView(R.id.iv_recommend);
            flItem.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_blue_light));
            titleTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            bottomTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ivRecommend.setVisibility(View.VISIBLE);
            ivRecommend.setBackgroundResource(R.drawable.ic_recommend);
        }
        //是否命中
        if (item.isHit) {
            // Replaces the blue background when the entry is both recommended. The recommend icon
            // made visible above stays visible.
            flItem.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_red_light));
            titleTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            bottomTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
