/*
 * Binds one expert's profile card: avatar, nickname, title, follower count, introduction, a follow
 * button and a horizontal list of per-category grade cards. `convert` reads the shared `expert`
 * field, so `setExpert` only shows on screen once the section is bound again. The grade list is
 * rebuilt only when the `RecyclerView` tag no longer matches the current expert, so rebinding the
 * same expert keeps its existing adapter. Each grade card builds its own seven-column trend grid
 * and a help button that opens one explanation dialog shared by all cards.
 */
package com.fentaren.tips.match.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.ObjectUtils;
import com.fentaren.common.widget.CloseableDialog;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.common.widget.RoundImageView;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.ExpertInfo;

import java.math.BigDecimal;
import java.util.List;

@Deprecated
public class ExpertDetailItemInfoAdapter extends BaseDelegateAdapter<ExpertInfo> {
    /**
     * Supplies the support `FragmentManager` used to show the explanation dialog.
     */
    private BaseActivity activity;
    /**
     * Read by `convert`, by the follow click and by `setupGradeList`. The grade adapter takes
     * `getGradeList()` when it is created, so new grades appear only after a rebind in which the
     * tag check sees a different expert.
     */
    private ExpertInfo expert;
    private ImageOptions imageOptions;
    /**
     * Overwritten on every bind, so it holds the avatar view from the most recent bind.
     */
    private RoundImageView avatarView;
    /**
     * Created on the first help tap and reused for later taps from any grade card.
     */
    private CloseableDialog dialog;

    /**
     * Only stores the new expert and triggers no redraw, so the caller must have the section
     * rebound.
     */
    public void setExpert(ExpertInfo expert) {
        this.expert = expert;
    }

    public ExpertDetailItemInfoAdapter(ExpertInfo expert, BaseActivity activity) {
        super(new LinearLayoutHelper(), 1, expert, 0);
        this.expert = expert;
        this.activity = activity;
        // The same avatar drawable is passed for both placeholder arguments.
        imageOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_expert_info;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        avatarView = (RoundImageView) holder.findView(R.id.riv_avatar);
        final RecyclerView rvScore = (RecyclerView) holder.findView(R.id.rv_score);
        //头像
        ImageLoaderFacade.loadEncodedUrl(avatarView, expert.getUploadphoto(), imageOptions);
        //昵称
        holder.setText(R.id.tv_name, expert.getExpertnick());
        //标签
        holder.setText(R.id.tv_title, MatchFormatUtils.getExpertTitle(expert.getSpecial(), expert.getLevel(), expert.getType()));
        //关注数
        holder.setText(R.id.tv_follow_num, expert.getFollownum() + "");
        //简介
        holder.setText(R.id.tv_content, expert.getIntroduce());
        //关注按钮
        final FollowButton followButton = (FollowButton) holder.findView(R.id.bt_follow);
        followButton.setStyle(FollowButton.STYLE_EXPERT); //设置为专家专用的样式
        // Only a follow value of exactly 1 shows as followed; any other value shows as not
        // followed.
        followButton.setFollowState(expert.getFollow() == 1); //设置关注按钮状态
        //绑定数据
        if (rvScore.getTag() == null) {
            // First bind of this view: tag it with the expert and build the grade list.
            rvScore.setTag(expert);
            setupGradeList(rvScore);
        } else if (!ObjectUtils.isEqualSafe(expert, rvScore.getTag())) {
            // The view was last bound to an expert that `ObjectUtils.isEqualSafe` treats as
            // different, so the grade list is rebuilt for the current one.
            rvScore.setTag(expert);
            setupGradeList(rvScore);
        }
        //关注
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `expert` here is the field, not a captured copy, so a click uses whichever
                // expert is set at the moment of the tap.
                toggleFollow(expert, followButton, (TextView) holder.findView(R.id.tv_follow_num));
            }
        });
    }

    private void toggleFollow(final ExpertInfo expert, final FollowButton followButton, final TextView tvFollowNum) {
        // Flips the current state to get the request. If `getFollow()` is 1, `followed` is 1 and
        // 1^1=0 asks to unfollow; for any other value 0^1=1 asks to follow.
        final int followed = expert.getFollow() == 1 ? 1 : 0;
        FollowUtils.followUser(expert.getUserid(), followed ^ 1, getContext(), followButton, new FollowUtils.FollowCallback() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onFollowChanged(boolean isFollowed) {
                // Writes the new state back so the next tap flips from it and not from the stale
                // value.
                expert.setFollow(isFollowed ? 1 : 0);
                int delta = isFollowed ? 1 : -1;
                // Worked example: follownum 10 with a successful follow gives 11; with an unfollow
                // it gives 9.
                int newNumber = expert.getFollownum() + delta;
                tvFollowNum.setText(String.format("", newNumber));
            }

            @Override
            public void onFailed() {
            }
        });
        // Recorded on every tap, whether the callback later reports a change or a failure.
        UmengHelper.recordEvent(getContext(), "");
    }

    /**
     * Gives the score list a horizontal linear layout and a new adapter over the current expert's
     * grades; it is called only from the tag checks in `convert`.
     */
    private void setupGradeList(RecyclerView rvScore) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvScore.setLayoutManager(linearLayoutManager);
        CommonAdapter sportScoreAdapter = new CommonAdapter<ExpertInfo.Grade>(expert.getGradeList()) {
            @Override
            public void convert(ViewHolderHelper holder, ExpertInfo.Grade item, int itemPosition) {
                bindGrade(holder, item, itemPosition);
            }

            @Override
            public int getItemLayoutID() {
                return R.layout.item_expert_score;
            }

            // Fills one grade card: dividers, game-type icon, recent and longest streaks, the
            // weekly trend, the 7-day hit rate, the current streak, and the help button.
            public void bindGrade(ViewHolderHelper holder, ExpertInfo.Grade grade, int position) {
                // 显示分割线
                if (position == getDatas().size() - 1) { // 最后一个
                    // The last-item test comes first, so a single-grade list (position 0 is also
                    // last) shows only the end divider.
                    holder.setVisible(R.id.divider_start, false);
                    holder.setVisible(R.id.divider_end, true);
                } else if (position == 0) { // 第一个
                    holder.setVisible(R.id.divider_start, true);
                    holder.setVisible(R.id.divider_end, false);
                } else {
                    holder.setVisible(R.id.divider_start, false);
                    holder.setVisible(R.id.divider_end, false);
                }

                // 查找子控件
                RecyclerView rvWeekTrend = (RecyclerView) holder.findView(R.id.rv_zs);
                TextView tvMzl = (TextView) holder.findView(R.id.tv_mzl);
                ImageView ivGameType = (ImageView) holder.findView(R.id.iv_game_type);
                TextView tvPercent = (TextView) holder.findView(R.id.tv_percent);
                TextView tvKeepHit = (TextView) holder.findView(R.id.tv_keep_hit); // 连中

                // 1、设置数据
                // 赛事类型图标
                if (TextUtils.equals(grade.getGameId(), ""))
                    ivGameType.setBackgroundResource(R.drawable.ic_title_jingzu);
                else if (TextUtils.equals(grade.getGameId(), ""))
                    ivGameType.setBackgroundResource(R.drawable.ic_title_jinqiu);
                else if (TextUtils.equals(grade.getGameId(), ""))
                    ivGameType.setBackgroundResource(R.drawable.ic_title_rangqiu);
                else if (TextUtils.equals(grade.getGameId(), ""))
                    ivGameType.setBackgroundResource(R.drawable.ic_title_jinglan);
                else if (TextUtils.equals(grade.getGameId(), ""))
                    ivGameType.setBackgroundResource(R.drawable.ic_title_daxiaofen);

                // 上次中与连中
                String tipsSuffix = MatchFormatUtils.formatRecentVenue(grade.getLastpub(), grade.getLasthit());
                // The recent-result line is hidden when the formatted text is empty.
                holder.setVisible(R.id.tv_pub_hit, !TextUtils.isEmpty(tipsSuffix));
                holder.setText(R.id.tv_pub_hit, tipsSuffix);
                // The best-streak line appears only for a positive maximum. A value of 0 hides it,
                // although the text is still set.
                holder.setVisible(R.id.tv_history_keep_hit, grade.getKeephitmax() > 0);
                holder.setText(R.id.tv_history_keep_hit, "" + grade.getKeephitmax());

                // 周趋势
                List<String> trends = MatchFormatUtils.splitAndPad(grade.getLastTrend());
                // A new trend adapter and seven-column grid are set on every bind of this card, so
                // recycled cards never keep another grade's trend.
                WeekTrendAdapter weekTrendAdapter = new WeekTrendAdapter(trends);
                rvWeekTrend.setLayoutManager(new GridLayoutManager(getContext(), 7));
                rvWeekTrend.setAdapter(weekTrendAdapter);

                // 命中率
                double hitRate = grade.getHitRate7();
                // Stays null when there is data; otherwise it holds the empty-line drawable placed
                // at the start of the text.
                Drawable start = null;
                // A hit rate of zero or less counts as no data: the text is blank, the percent
                // sign is hidden and a line drawable is shown.
                if (hitRate > 0D) {
                    // `BigDecimal.valueOf` goes through the double's decimal string, so 0.57 gives
                    // 57.00 and then 57. Plain `0.57*100` would give 56.99999999999999 and
                    // truncate to 56. `intValue` truncates, so 0.855 shows 85.
                    BigDecimal v = BigDecimal.valueOf(hitRate).multiply(BigDecimal.valueOf(100L));
                    FontUtils.applyTipsFont(getContext(), tvMzl, "" + v.intValue());
                    tvPercent.setVisibility(View.VISIBLE);
                    FontUtils.applyTipsFont(getContext(), tvPercent, "");
                } else {
                    tvMzl.setText("");
                    tvPercent.setVisibility(View.GONE);
                    start = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_empty_style2);
                }
                // Setting a null start drawable clears the line left by an earlier no-data bind of
                // this recycled view.
                tvMzl.setCompoundDrawablesWithIntrinsicBounds(start, null, null, null);

                // 连中
                int keepHit = grade.getKeephit();
                // Reset so the hit-rate drawable is not carried over to the streak view.
                start = null;
                // A streak of zero or less is shown the same way as a missing hit rate: blank text
                // plus the line drawable.
                if (keepHit > 0) {
                    FontUtils.applyTipsFont(getContext(), tvKeepHit, "" + keepHit);
                } else {
                    tvKeepHit.setText("");
                    start = ContextCompat.getDrawable(getContext(), R.drawable.shape_line_empty_style2);
                }
                tvKeepHit.setCompoundDrawablesWithIntrinsicBounds(start, null, null, null);

                // 2、点击事件
                holder.findView(R.id.iv_question).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lazily built once; later taps from any card reuse the same dialog
                        // instance.
                        if (dialog == null) {
                            dialog = CloseableDialog.newInstance().setLayoutRes(R.layout.layout_content_sports_record_explain);
                        }
                        dialog.show(activity.getSupportFragmentManager(), "");
                    }
                });
            }
        };
        rvScore.setAdapter(sportScoreAdapter);
    }
}
