/*
 * Renders a list of AwardResultAgainst entries as one section of a delegate list, one row per
 * entry, showing id, host team, score, guest team and result. Rows alternate between two
 * background colours.
 */
package com.fentaren.tips.tools.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.AwardResultAgainst;
import com.fentaren.tips.tools.utils.AwardResultRenderer;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

import java.util.List;

public class AwardDetailAgainstAdapter extends BaseDelegateAdapter<List<AwardResultAgainst>> {

    /**
     * The item count given to the base is data.size() at construction, and data is dereferenced
     * here, so the list must not be null.
     */
    public AwardDetailAgainstAdapter(List<AwardResultAgainst> data) {
        super(AwardResultRenderer.createLayoutHelper(), data.size(), data, AwardResultAdapterType.TYPE_AGAINST);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_against;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        AwardResultAgainst item = getData().get(position);
        helper.setText(R.id.result_detail_item_id, item.getId());
        helper.setText(R.id.result_detail_item_home_team, item.getHostTeam());
        // The score reads "host-guest" only when both scores are non-empty. For example, "2" and
        // "1" give "2-1", while a missing guest score leaves the plain "-".
        String result = "-";
        if (!TextUtils.isEmpty(item.getHostScore()) && !TextUtils.isEmpty(item.getGuestScore())) {
            result = item.getHostScore() + "-" + item.getGuestScore();
        }
        helper.setText(R.id.result_detail_item_result_desc, result);
        helper.setText(R.id.result_detail_item_gest_team, item.getGuestTeam());
        // An empty result shows "*".
        helper.setText(R.id.result_detail_item_result, TextUtils.isEmpty(item.getResult()) ? "*" : item.getResult());

        // Even positions get award_result_item_background and odd ones white, so the rows are
        // striped.
        int bgColor = position % 2 == 0 ? R.color.award_result_item_background : R.color.white;
        helper.getItemView().setBackgroundColor(ContextCompat.getColor(getContext(), bgColor));
    }
}
