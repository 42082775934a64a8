/*
 * Lists prize levels that carry an extra append column group. Each row shows name, winner count
 * and award, then an append count and append award whose title and values are shown or hidden
 * together.
 */
package com.fentaren.tips.tools.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.AwardResultLevel;
import com.fentaren.tips.tools.utils.AwardResultRenderer;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

import java.util.List;

public class AwardDetailLevelDLTAdapter extends BaseDelegateAdapter<List<AwardResultLevel>> {

    public AwardDetailLevelDLTAdapter(List<AwardResultLevel> data) {
        super(AwardResultRenderer.createLayoutHelper(), data.size(), data, AwardResultAdapterType.TYPE_LEVEL);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_level_dlt;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        AwardResultLevel level = getData().get(position);
        helper.setText(R.id.awards_title, level.getName());
        // Unlike the common level adapter, there is no empty check here, so empty strings go
        // straight to NumberUtils.formatNumber.
        helper.setText(R.id.awards_injected, NumberUtils.formatNumber(level.getInjectedNum()));
        helper.setText(R.id.awards_detail, NumberUtils.formatNumber(level.getAward()));

        // 追加信息
        boolean hasAppend = !TextUtils.isEmpty(level.getAppendAward()) && !TextUtils.isEmpty(level.getAppendAward());
        int bgColor = position % 2 == 0 ? R.color.award_result_item_background : R.color.white;
        helper.getItemView().setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
        // The append texts are set whether or not hasAppend is true. Only setVisible decides
        // whether they are seen.
        helper.setText(R.id.awards_injected_append, NumberUtils.formatNumber(level.getAppendNum()));
        helper.setVisible(R.id.awards_append_title, hasAppend);
        helper.setVisible(R.id.awards_detail_append, hasAppend);
        helper.setVisible(R.id.awards_injected_append, hasAppend);
        helper.setText(R.id.awards_detail_append, NumberUtils.formatNumber(level.getAppendAward()));
    }
}
