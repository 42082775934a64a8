/*
 * Draws the single header card of an award detail: the issue id with a 期 suffix, the formatted
 * award time, the result balls of one AwardResultDetail and a "more" link. convert empties the
 * result container, lets AwardResultRenderer.addOpenStatus fill it first, and draws balls in one
 * of two layouts by gid only when that call returns false. Tapping the link opens
 * AwardHistoryActivity for the gid. It then records an analytics event when LotteryCodes yields a
 * non-empty code.
 */
package com.fentaren.tips.tools.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.activity.AwardHistoryActivity;
import com.fentaren.tips.tools.entity.AwardResultDetail;
import com.fentaren.tips.tools.utils.LotteryCodes;
import com.fentaren.tips.tools.utils.AwardResultRenderer;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class AwardDetailHeaderAdapter extends BaseDelegateAdapter<AwardResultDetail> {

    /**
     * Set once in the constructor. When true, the more link is GONE, so its click listener cannot
     * be reached.
     */
    private boolean hideMore = false;

    public AwardDetailHeaderAdapter(AwardResultDetail detail, boolean hideMore) {
        super(new LinearLayoutHelper(), 1, detail, AwardResultAdapterType.TYPE_HEADER);
        this.hideMore = hideMore;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_award_detail_header;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        AwardResultDetail detail = getData();
        helper.setText(R.id.result_pid, StringUtils.format("%s期", detail.getPid()));
        helper.setText(R.id.result_time, DateUtils.formatTime(detail.getAwardTime()));
        helper.setVisibility(R.id.result_more, hideMore ? View.GONE : View.VISIBLE);

        String gid = detail.getGid();
        LinearLayout root = (LinearLayout) helper.findView(R.id.result_container);
        AwardResultRenderer renderer = AwardResultRenderer.getInstance();
        // Recycled item views keep the children from their previous bind, so without this clear
        // the balls would pile up on every rebind.
        root.removeAllViews();
        // When addOpenStatus returns true, neither balls nor the trial number line are added.
        if (!renderer.addOpenStatus(root, detail.getResultCode(), detail.getAwardTime())) {
            if ("81".equals(gid) || "80".equals(gid)) {
                // Gids 80 and 81 lay out their balls within the screen width less DensityUtil.dp2px(30f). Other
                // gids draw ball rows followed by a trial-number line.
                int width = ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - DensityUtil.dp2px(30f);
                renderer.addSfcBalls(root, detail.getResultCode(), true, width);
            } else {
                renderer.addBallRows(root, detail.getResultCode(), true);
                renderer.addTrialNumberView(root, gid, detail.getTryCode(), 14.0F);
            }
        }

        helper.setOnClickListener(R.id.result_more, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AwardHistoryActivity.startActivity(getContext(), detail.getGid());
                // The event code is looked up from the gid plus the label. An empty code skips
                // only the recording, because the activity has already been started.
                String event = LotteryCodes.getMenuCode(detail.getGid(), "更多期次");
                if (!TextUtils.isEmpty(event)) UmengHelper.recordEvent(getContext(), event);

            }
        });
    }
}
