/*
 * Binds each sports expert plan as an order row. The row shows the expert's avatar, name, title
 * and tags, the recent hit rate, and the plan title with its match and teams. It also shows the
 * publish time, price, play type and a refund marker. With showHitInfo on, the row also shows the
 * plan's hit result and match state, and moves the hit icon once the content text has been laid
 * out. Tapping the avatar opens the expert page; tapping anywhere else on the row opens the plan
 * detail by projid.
 */
package com.fentaren.tips.user.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.entity.TeamVSDetail;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.tips.user.R;

import java.util.List;

public class SportsOrderListAdapter extends BaseDelegateAdapter<List<SportsExpertPlan>> {
    private boolean showHitInfo;
    private ImageOptions avatarOptions;

    /**
     * The item count handed to the base adapter is datas.size() taken here, at construction.
     */
    public SportsOrderListAdapter(LayoutHelper layoutHelper,boolean showHitInfo, List<SportsExpertPlan> datas) {
        super(layoutHelper, datas.size(),  datas,
                20480);
        this.showHitInfo=showHitInfo;
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_my_order_list;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        final SportsExpertPlan info=getData().get(position);
        TeamVSDetail match = info.getMatch();

        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.riv_avatar), info.getUserPhoto(),avatarOptions);
        holder.setText(R.id.tv_name, info.getUserNick());
        holder.setText(R.id.tv_title, MatchFormatUtils.getExpertTitle(info.getSpecial(), info.getLevel(), info.getType()));


        String text = MatchFormatUtils.formatRecentMatches(info.getLastHitRate(), info.getLastPub(), info.getLastHit());
        // Each tag is hidden when its text is empty, though the text is still set.
        holder.setVisible(R.id.tv_tag1,!TextUtils.isEmpty(text));
        holder.setText(R.id.tv_tag1, text);

        holder.setVisible(R.id.tv_tag2, !TextUtils.isEmpty(info.getLabel()));
        holder.setText(R.id.tv_tag2, info.getLabel());

        TextView textView = (TextView) holder.findView(R.id.tv_reward);
        String percentIntValue = MatchFormatUtils.formatPercentInt(info.getLastHitRate());
        // The reward block shows only when formatPercentInt yields text; the number and a separate
        // "%" view then get the tips font.
        holder.setVisible(R.id.ll_reward, !TextUtils.isEmpty(percentIntValue));
        if (textView.getVisibility() == View.VISIBLE) {
            FontUtils.applyTipsFont(getContext(), textView, percentIntValue);
            TextView percentView = (TextView) holder.findView(R.id.tv_percent);
            FontUtils.applyTipsFont(getContext(), percentView, "%");
        }

        holder.setText(R.id.tv_content, info.getTitle());
        holder.setText(R.id.tv_game_name, MatchFormatUtils.joinNonEmpty(match.getName(), match.getLeagueName()));
        holder.setText(R.id.tv_team, MatchFormatUtils.formatVersus(info.getGameId(), match.getHn(), match.getGn()));
        // A missing or non-digit getPubDate reads as 0, as NumberUtils.parseLong gives. The match
        // time must follow yyyy-MM-dd HH:mm:ss.
        holder.setText(R.id.tv_publish_time,MatchFormatUtils.formatMatchTime(NumberUtils.parseLong(info.getPubDate()), DateUtils.parseDate(match.getMt(), "yyyy-MM-dd HH:mm:ss"))+"发布");
        // An empty coin string means no price to show: the coin icon is hidden and the cost reads
        // 免费.
        String coinValue = MatchFormatUtils.formatIncomeCoin(info.getPrice());
        holder.setVisible(R.id.iv_coin,!TextUtils.isEmpty(coinValue));
        holder.setText(R.id.tv_cost, TextUtils.isEmpty(coinValue)?"免费":coinValue);
        holder.setText(R.id.tv_play_type_tag, MatchFormatUtils.getMatchTypeName(info.getGameId()));

        // 方案被退款的时候,
        holder.setVisible(R.id.ll_refund,info.getRefund()!=0);
        if (showHitInfo) {
            TextView pubHit = (TextView) holder.findView(R.id.tv_pub_hit);
            // Hidden first, so rows at state 2 or below never show the hit count.
            pubHit.setVisibility(View.GONE);
            // Example: state 3, hit 1, matcheCount 5, matchHits 3 shows "5中3" with the hong icon;
            // hit 0 hides the count and uses hei, and a negative hit shows zou.
            if (info.getState() > 2) {
                pubHit.setVisibility(info.getHit() == 0 ? View.GONE : View.VISIBLE);
                if (pubHit.getVisibility() == View.VISIBLE) {
                    // A count that is visible is hidden again when matcheCount is 0 or less.
                    holder.setVisible(R.id.tv_pub_hit, info.getMatcheCount() > 0);
                }
                holder.findView(R.id.iv_details_hit).setVisibility(View.VISIBLE);
                if (info.getHit() < 0) {
                    holder.setImageRes(R.id.iv_details_hit, R.drawable.zou);
                } else {
                    holder.setImageRes(R.id.iv_details_hit, info.getHit() == 0 ? R.drawable.hei : R.drawable.hong);
                }
                pubHit.setText(String.format("%d中%d", info.getMatcheCount(), info.getMatchHits()));
            } else {
                holder.findView(R.id.iv_details_hit).setVisibility(View.GONE);
            }

            final TextView contentView = (TextView) holder.findView(R.id.tv_content);
            final ImageView hitIcon = (ImageView) holder.findView(R.id.iv_details_hit);
            // The line count is known only after layout, so the margin is set in a global layout
            // listener. The listener removes itself after its first run, which keeps it to one
            // adjustment per bind.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hitIcon.getLayoutParams();
                    // One line of content puts the hit icon 80dp from the top; two or more lines
                    // put it at 100dp.
                    if (contentView.getLineCount() == 1) {
                        layoutParams.topMargin = DisplayUtils.dpToPx(80.0F);
                    } else {
                        layoutParams.topMargin = DisplayUtils.dpToPx(100.0F);
                    }
                    hitIcon.setLayoutParams(layoutParams);
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            holder.findView(R.id.tv_state).setVisibility(View.VISIBLE);
            // State 0, state -1 and states 1 or 2 each get their own status string; 3, 4 and any
            // other value hide the label.
            switch (info.getState()) {
                case 0:
                    holder.setTextRes(R.id.tv_state, R.string.match_status_no_started);
                    break;
                case -1:
                    holder.setTextRes(R.id.tv_state, R.string.match_status_cancle);
                    break;
                case 1:
                case 2:
                    holder.setTextRes(R.id.tv_state, R.string.match_status_matching);
                    break;
                case 3:
                case 4:
                default:
                    holder.findView(R.id.tv_state).setVisibility(View.GONE);
            }
        }

        // An avatar tap opens the expert page by userId, separate from the row tap below.
        holder.findView(R.id.riv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/match/expert").withString("expertId", info.getUserId()).navigation();
            }
        });

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/match/tjxq").withString("projid", info.getProjId()).navigation();
            }
        });

    }
}
