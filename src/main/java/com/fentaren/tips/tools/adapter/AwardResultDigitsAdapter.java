/*
 * Lists draw results, one row per AwardResult, with title, issue, time and ball rows drawn by
 * AwardResultRenderer. Each row opens AwardResultDetailActivity on tap. The hidePid flag picks
 * between two modes. In one, the game name is the title and the issue shows beside it. In the
 * other, the issue becomes the title and the separate issue view is GONE.
 */
package com.fentaren.tips.tools.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.LotteryRules;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.activity.AwardResultDetailActivity;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.utils.AwardResultRenderer;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;

import java.util.List;

public class AwardResultDigitsAdapter extends BaseDelegateAdapter<List<AwardResult>> {

    /**
     * Fixed at construction. It is also passed to AwardResultDetailActivity on tap.
     */
    private boolean hidePid;

    /**
     * Defaults hidePid to false, so the game name is the title.
     */
    public AwardResultDigitsAdapter(List<AwardResult> data) {
        this(data, false);
    }

    public AwardResultDigitsAdapter(List<AwardResult> data, boolean hidePid) {
        super(new LinearLayoutHelper(), data.size(), data, AwardResultAdapterType.TYPE_AWARD);
        this.hidePid = hidePid;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_award_result;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final AwardResult result = getData().get(position);
        // 填充数据
        if (hidePid) {
            helper.setText(R.id.result_title, result.getPid() + "期");
            helper.setText(R.id.result_pid, "");
            helper.setVisibility(R.id.result_pid, View.GONE);
        } else {
            helper.setText(R.id.result_title, LotteryRules.getGameName(result.getGid()));
            helper.setText(R.id.result_pid, result.getPid() + "期");
            helper.setVisibility(R.id.result_pid, View.VISIBLE);
        }
        helper.setText(R.id.result_time, DateUtils.formatTime(result.getAwardTime()));

        LinearLayout root = (LinearLayout) helper.findView(R.id.result_container);
        // Cleared on each bind because a recycled row still holds the children drawn for its
        // previous item.
        root.removeAllViews();
        AwardResultRenderer renderer = AwardResultRenderer.getInstance();
        if (!renderer.addOpenStatus(root, result.getCode(), result.getAwardTime())) {
            // The last argument is true for every row when hidePid is false. When hidePid is true,
            // it is true only for position 0.
            renderer.addBallRows(root, result.getCode(), !hidePid || position == 0);
        }
        // Unlike the detail header, the trial number line is added even when addOpenStatus has
        // handled the row.
        renderer.addTrialNumberView(root, result.getGid(), result.getTryCode());
        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with an empty gid do not navigate.
                if (!TextUtils.isEmpty(result.getGid())) {
                    AwardResultDetailActivity.startActivity(getContext(), result, hidePid);
                }
            }
        });
    }
}
