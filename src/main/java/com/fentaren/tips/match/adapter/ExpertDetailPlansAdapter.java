/*
 * Binds one row per expert plan in a vlayout delegate list, showing the title, price, game type,
 * refund marker, publish time, match names and a result area. convert reads the plan at the bound
 * position and fills text and visibility. It then settles the result area from hitMode and the
 * plan's state. For settled plans it calls setHitIcon, which waits for the title to lay out before
 * placing and picking the hit image. Clicking a row routes to the plan detail screen with the plan
 * id.
 */
package com.fentaren.tips.match.adapter;

import android.annotation.SuppressLint;
import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.entity.TeamVSDetail;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.match.R;

import java.util.List;

public class ExpertDetailPlansAdapter extends BaseDelegateAdapter<List<SportsExpertPlan>> {

    private static final String LOG_TAG = "ExpertDetailPlansAdapter";

    /**
     * Compared as a string in convert; the value "0" hides the whole state and result area for
     * every row.
     */
    private String hitMode;
    /**
     * Passed through to formatVersus together with the two team names of each match.
     */
    private String sourceTag;


    public ExpertDetailPlansAdapter(String sourceTag, String hitMode, LayoutHelper layoutHelper, List<SportsExpertPlan> data) {
        // The item count is taken from the list size once, here at construction.
        super(layoutHelper, data.size(), data, 3);
        this.sourceTag = sourceTag;
        this.hitMode = hitMode;
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_expert_detail_plan;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(ViewHolderHelper helper, int i) {
        SportsExpertPlan plan = getData().get(i);
        TeamVSDetail detail = plan.getMatch();

        TextView tv_state = helper.findView(R.id.tv_state);

        // The expert block in the shared item layout is hidden for every row of this list.
        helper.setVisible(R.id.csl_expert, false);
        helper.setText(R.id.tv_content, plan.getTitle());

        String price = MatchFormatUtils.formatIncomeCoin(plan.getPrice());
        // An empty formatted price hides the coin icon and shows "免费" (free) instead of a number.
        helper.setVisible(R.id.iv_coin, !TextUtils.isEmpty(price));
        helper.setText(R.id.tv_cost, TextUtils.isEmpty(price) ? "免费" : price);
        helper.setText(R.id.tv_play_type_tag, MatchFormatUtils.getMatchTypeName(plan.getGameId()));
        // Any non-zero refund value shows the refund marker, negative values included.
        helper.setVisible(R.id.ll_refund, plan.getRefund() != 0);

        if (null != detail) {
            // A missing or non-digit pubDate reads as 0, as NumberUtils.parseLong gives.
            helper.setText(R.id.tv_publish_time, MatchFormatUtils.formatMatchTime(NumberUtils.parseLong(plan.getPubDate()), DateUtils.parseDate(detail.getMt(),"yyyy-MM-dd HH:mm:ss")) + "发布");
            helper.setText(R.id.tv_game_name, MatchFormatUtils.joinNonEmpty(detail.getName(), detail.getLeagueName()));
            helper.setText(R.id.tv_team, MatchFormatUtils.formatVersus(sourceTag, detail.getHn(), detail.getGn()));
        } else {
            helper.setText(R.id.tv_publish_time, "");
            helper.setText(R.id.tv_game_name, "");
            helper.setText(R.id.tv_team, "");
        }

        TextView tv_pub_hit = helper.findView(R.id.tv_pub_hit);

        // The hit icon and hit count start hidden on every bind; only the settled branch below
        // shows them again.
        helper.setVisible(R.id.iv_hit, false);
        tv_pub_hit.setVisibility(View.GONE);

        if (TextUtils.equals(hitMode, "0")) {
            tv_state.setVisibility(View.GONE);
        } else {


            // States up to 2 show the state label; anything above 2 is treated as settled and gets
            // the hit display instead.
            tv_state.setVisibility(plan.getState() <= 2 ? View.VISIBLE : View.GONE);

            if (plan.getState() > 2) {
                setHitIcon(helper, plan.getHit());
                helper.setVisible(R.id.iv_hit, true);

                // For example, hit 0 hides the count, hit 1 with 3 matches and 2 hits shows "3中2",
                // and hit 1 with 0 matches hides it again.
                tv_pub_hit.setVisibility(plan.getHit() == 0 ? View.GONE : View.VISIBLE);

                if (tv_pub_hit.getVisibility() == View.VISIBLE) {
                    tv_pub_hit.setVisibility(plan.getMatcheCount() > 0 ? View.VISIBLE : View.GONE);
                }

                // The text is set even when the view stays hidden.
                tv_pub_hit.setText(String.format("%d中%d", plan.getMatcheCount(), plan.getMatchHits()));
            }
        }

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/match/tjxq")
                        .withString("projid", plan.getProjId()).withBoolean("enable_expert_detail", false).navigation();
            }
        });


    }

    /**
     * Posting to the title view defers the work until after layout, because getLineCount returns 0
     * before the text has been laid out.
     */
    private void setHitIcon(final ViewHolderHelper helper, final int hit) {

        final TextView content = helper.findView(R.id.tv_content);
        final ImageView icon = helper.findView(R.id.iv_hit);
        content.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = content.getLineCount();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                // A one-line title puts the icon 14dp from the top; two or more lines push it to
                // 30dp.
                params.topMargin = DisplayUtils.dpToPx(lineCount == 1 ? 14.0F : 30.0F);
                icon.setLayoutParams(params);

                // Negative hit picks zou, zero picks hei and any positive value picks hong.
                if (hit < 0) {
                    helper.setBackgroundRes(R.id.iv_hit, R.drawable.zou);
                } else {
                    helper.setBackgroundRes(R.id.iv_hit, hit == 0 ? R.drawable.hei : R.drawable.hong);

                }
            }
        });
    }
}
