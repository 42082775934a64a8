/*
 * Lists sports draw results, one row per AwardResult. The gid decides how the title, issue and
 * time are arranged, and whether the body is a text summary or a ball grid from
 * AwardResultRenderer. Gids 70 and 71 hide the issue. Gids 84 and 85 show only the part of the
 * issue before the "|" separator. All other gids follow the pidAsTitle flag. Tapping a row whose
 * gid is non-empty opens AwardResultDetailActivity and passes pidAsTitle along.
 */
package com.fentaren.tips.tools.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.LotteryRules;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.activity.AwardResultDetailActivity;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.utils.AwardResultRenderer;
import com.fentaren.tips.tools.utils.AwardResultAdapterType;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class AwardResultSportsAdapter extends BaseDelegateAdapter<List<AwardResult>> {

    /**
     * Only affects gids outside 70, 71, 84 and 85. For those rows, the issue with 期 becomes the
     * title, and only row 0 passes true to addSfcBalls.
     */
    private boolean pidAsTitle;
    /**
     * Only the text before the first occurrence of this separator is shown as the issue.
     */
    private static final String SEPARATOR = "|";

    public AwardResultSportsAdapter(List<AwardResult> data) {
        this(data, false);
    }

    public AwardResultSportsAdapter(List<AwardResult> data, boolean pidAsTitle) {
        super(new LinearLayoutHelper(), data.size(), data, AwardResultAdapterType.TYPE_AWARD);
        this.pidAsTitle = pidAsTitle;
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_award_result;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final AwardResult result = getData().get(position);
        String gid = result.getGid();
        String pid = result.getPid();

        // 设置标题
        boolean hidePid = false;
        boolean hideTitle = false;
        // isSFC81 ends up true for gids 71 and 84, and it is used only as the flag for
        // addResultSummary.
        boolean isSFC81 = false;
        boolean isGid71 = "71".equals(gid);
        boolean isGid84 = "84".equals(gid);
        if (isGid71 || isGid84) isSFC81 = true;

        TextView tvTime = (TextView) helper.findView(R.id.result_time);
        // The time view's left margin is chosen in each branch and applied by setLayoutParams
        // afterwards, so every bind resets any margin a recycled row carried. Gids 70 and 71 use
        // 10dp; all others use 5dp.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvTime.getLayoutParams();

        if ("70".equals(gid) || "71".equals(gid)) {
            hidePid = true;
            helper.setText(R.id.result_pid, "");
            helper.setVisibility(R.id.result_pid, View.GONE);

            helper.setText(R.id.result_title, LotteryRules.getGameName(gid));
            lp.leftMargin = DisplayUtils.dpToPx(getContext(), 10);
        } else if ("85".equals(gid) || isGid84) {
            hideTitle = true;
            // An empty pid shows "--". A pid such as "1001|2" is cut to "1001", giving "1001期"; a
            // pid without the separator is shown whole.
            String shownPid = StringUtils.defaultIfEmpty(pid, "--");
            if (!TextUtils.isEmpty(pid) && pid.contains(SEPARATOR)) {
                shownPid = pid.substring(0, pid.indexOf(SEPARATOR));
            }
            helper.setText(R.id.result_pid, shownPid + "期");
            helper.setVisibility(R.id.result_pid, View.VISIBLE);

            helper.setText(R.id.result_title, LotteryRules.getGameName(gid));
            lp.leftMargin = DisplayUtils.dpToPx(getContext(), 5);
        } else {
            // With pidAsTitle, the issue view stays visible but empty while the issue moves into
            // the title.
            helper.setText(R.id.result_pid, pidAsTitle ? "" : pid + "期");
            helper.setVisibility(R.id.result_pid, View.VISIBLE);
            helper.setText(R.id.result_title, pidAsTitle ? pid + "期" : LotteryRules.getGameName(gid));
            lp.leftMargin = DisplayUtils.dpToPx(getContext(), 5);
        }
        tvTime.setLayoutParams(lp);
        tvTime.setText(DateUtils.formatTime(result.getAwardTime()));

        // 数据内容
        LinearLayout root = (LinearLayout) helper.findView(R.id.result_container);
        root.removeAllViews();
        AwardResultRenderer renderer = AwardResultRenderer.getInstance();
        // Gids 70, 71, 84 and 85 get a summary. All others draw balls within the screen width less
        // DensityUtil.dp2px(40f).
        if (hidePid || hideTitle) {
            renderer.addResultSummary(root, result.getCode(), isSFC81);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
            int width = screenWidth - DensityUtil.dp2px(40f);
            // The flag is true for every row unless pidAsTitle is set, in which case only position
            // 0 gets true.
            renderer.addSfcBalls(root, result.getCode(), !pidAsTitle || position == 0 , width);
        }

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows with an empty gid do not navigate.
                if (!TextUtils.isEmpty(result.getGid())) {
                    AwardResultDetailActivity.startActivity(getContext(), result, pidAsTitle);
                }
            }
        });
    }

}
