/*
 * Shows each win/lose-style entry as one cell in layout_item_match_spf, with a title, the odds
 * text and optional highlight. convert hands every item to convertSpf. convertSpf resets the cell
 * to its plain grey look, fills the odds and a title built from state, isSf and position, then
 * applies the recommended style and finally the hit style. Because the hit style comes last, its
 * red background wins over the recommended blue. The reset at the start keeps the look of earlier
 * content from carrying over.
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

public class BasketballRecommendResultAdapter extends CommonAdapter<BasketballVSDetail.Spf> {

    public BasketballRecommendResultAdapter(Collection<BasketballVSDetail.Spf> datas) {
        super(datas);
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_match_spf;
    }

    @Override
    public void convert(ViewHolderHelper helper, BasketballVSDetail.Spf item, int position) {
        convertSpf(helper, item, position);
    }

    public void convertSpf(ViewHolderHelper helper, BasketballVSDetail.Spf item, int position) {
        TextView titleTV = helper.findView(R.id.des);//头部标题
        TextView bottomTV = helper.findView(R.id.tv_pl);
        FrameLayout flItem = helper.findView(R.id.fl_item);
        helper.setVisible(R.id.iv_recommend, false);
        // The plain grey background and the hidden icon above are set on every bind, so only the
        // flags below add a highlight.
        Drawable background = getResources().getDrawable(R.color.common_black_f6);
        flItem.setBackground(background);
        // The drawable stays null when odds exist, which clears the left drawable. Empty odds show
        // the empty-line shape instead.
        Drawable drawable = null;
        if (!TextUtils.isEmpty(item.pl)) {
            bottomTV.setText(item.pl);
        } else {
            bottomTV.setText("");
            drawable = getContext().getResources().getDrawable(R.drawable.shape_line_empty_style2);
        }
        bottomTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        String topText;
        // Any state except "s" takes the second branch. For example, state null, isSf false and
        // position -5.5 give "(-5.5)让主胜". State "s" with isSf true gives "主负".
        boolean isMain = TextUtils.equals(item.state, "s");

        if (isMain) {
            topText = item.isSf ? "主负" : "让客胜";
        } else {
            topText = item.isSf ? "主胜" : "(" + item.position + ")让主胜";
        }
        titleTV.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        bottomTV.setTextColor(ContextCompat.getColor(getContext(), R.color.common_black_999));
        titleTV.setText(topText);
        if (item.isRecommend) {//推荐了
            ImageView ivRecommend = helper.findView(R.id.iv_recommend);
            flItem.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_blue_light));
            titleTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            bottomTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ivRecommend.setVisibility(View.VISIBLE);
            // When hasMore is set, isFirst picks between the first and second recommend icons.
            // Otherwise the single recommend icon is used.
            if (item.hasMore) {
                ivRecommend.setBackgroundResource(item.isFirst ? R.drawable.ic_recommend_first : R.drawable.ic_recommend_second);
            } else {
                ivRecommend.setBackgroundResource(R.drawable.ic_recommend);
            }
        }
        //是否命中
        if (item.isHit) {
            // Runs after the recommended branch, so a hit replaces the blue background with red
            // while any shown icon stays.
            flItem.setBackground(ContextCompat.getDrawable(getContext(), R.color.common_red_light));
            titleTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            bottomTV.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }
}
