/*
 * Shows one block with the total sales and, for some gids, the current prize pool of an
 * AwardResultDetail. convert hides the whole block when the detail has no award levels. Otherwise
 * it applies a custom typeface and formats both amounts through formatAmount, which shrinks their
 * last character.
 */
package com.fentaren.tips.tools.adapter;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.LotteryCodes;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.AwardResultDetail;
import com.fentaren.tips.tools.entity.AwardResultLevel;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

import java.util.List;

public class AwardDetailPoolAdapter extends BaseDelegateAdapter<AwardResultDetail> {

    public AwardDetailPoolAdapter(AwardResultDetail detail) {
        super(new LinearLayoutHelper(), 1, detail, AwardResultAdapterType.TYPE_POOL);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_pool;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        AwardResultDetail detail = getData();
        View container = helper.findView(R.id.result_pool_container);

        List<AwardResultLevel> levels = detail.getAwardLevels();
        // Null or empty levels hide the container and return early, so neither the typeface nor
        // the texts are set for that bind.
        if (levels == null || levels.isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }

        // 设置 typeface
        Typeface typeface = FontUtils.createTipsTypeface(getContext());
        helper.setTypeface(typeface, R.id.result_total_sales, R.id.result_award_pools);

        // Visibility is set back explicitly because a recycled view may have been hidden by an
        // earlier bind with no levels.
        container.setVisibility(View.VISIBLE);
        String sales = detail.getTotalSales();
        String pool = detail.getCurretPool();
        helper.setText(R.id.result_total_sales, formatAmount(sales));
        // The pool row appears only for gids that LotteryCodes.isRecommendedCode accepts. For
        // other gids its container is GONE and the pool text is never set.
        if (LotteryCodes.isRecommendedCode(detail.getGid())) {
            helper.setText(R.id.result_award_pools, formatAmount(pool));
            helper.setVisibility(R.id.result_award_pool_container, View.VISIBLE);
        } else {
            helper.setVisibility(R.id.result_award_pool_container, View.GONE);
        }
    }

    /**
     * Returns the amount with its final character set to 12dp through a span over [length-1,
     * length). For empty input the text is "*元" and only "元" is shrunk.
     */
    private CharSequence formatAmount(String amount) {
        String result = TextUtils.isEmpty(amount) ? "*元" : NumberUtils.formatCurrency(amount);
        SpannableStringBuilder text = new SpannableStringBuilder(result);
        text.setSpan(new AbsoluteSizeSpan(12, true), text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return text;
    }
}
