/*
 * Lists the prize levels of one draw, one row per AwardResultLevel, showing name, winner count and
 * award amount on striped backgrounds.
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

public class AwardDetailLevelCommonAdapter extends BaseDelegateAdapter<List<AwardResultLevel>> {

    public AwardDetailLevelCommonAdapter(List<AwardResultLevel> data) {
        super(AwardResultRenderer.createLayoutHelper(), data.size(), data, AwardResultAdapterType.TYPE_LEVEL);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_level_common;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        AwardResultLevel level = getData().get(position);

        helper.setText(R.id.awards_title, level.getName());
        // An empty count or award shows "*", so NumberUtils.formatNumber only ever receives
        // non-empty strings here.
        helper.setText(R.id.awards_injected, TextUtils.isEmpty(level.getInjectedNum())? "*" : NumberUtils.formatNumber(level.getInjectedNum()));
        helper.setText(R.id.awards_detail, !TextUtils.isEmpty(level.getAward())? NumberUtils.formatNumber(level.getAward()) : "*");

        // Same striping as the other detail tables: award_result_item_background on even rows and
        // white on odd rows.
        int bgColor = position % 2 == 0 ? R.color.award_result_item_background : R.color.white;
        helper.getItemView().setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
    }
}
