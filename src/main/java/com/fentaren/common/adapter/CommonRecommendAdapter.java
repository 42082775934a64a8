/*
 * Binds sports expert plans into list rows, with the number of rows capped. For each position,
 * convert reads a SportsExpertPlan and fills the match, expert, tag, rate, price, refund and
 * popularity views, leaving the formatting to MatchFormatUtils, FontUtils and NumberUtils. Click
 * handlers route through ARouter: the avatar opens the expert page and the rest of the row opens
 * the plan detail page. The adapter's own state is the avatar image options, the row cap and a
 * flag that chooses which index drives the recommend badge.
 */
package com.fentaren.common.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.config.VLayoutItemType;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.entity.TeamVSDetail;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.StringUtils;

import java.util.List;

public class CommonRecommendAdapter extends BaseDelegateAdapter<List<SportsExpertPlan>> {
    private ImageOptions avatarOptions;
    /**
     * Upper bound on the number of rows; the constructors that don't take it pass 100. The count
     * given to the base class is min(list size, maxItems), so 150 plans with the default cap show
     * 100 rows.
     */
    private int maxItems;
    /**
     * When true, the recommend badge follows getEditorIndex; otherwise it follows getProjIndex.
     */
    private boolean useEditorIndex = false;

    public CommonRecommendAdapter(LayoutHelper layoutHelper, List<SportsExpertPlan> dataList) {
        this(layoutHelper, dataList, 100, false);
    }

    public CommonRecommendAdapter(LayoutHelper layoutHelper, List<SportsExpertPlan> dataList, boolean useEditorIndex) {
        this(layoutHelper, dataList, 100, useEditorIndex);
    }

    public CommonRecommendAdapter(LayoutHelper layoutHelper, List<SportsExpertPlan> dataList, int maxItems) {
        this(layoutHelper, dataList, maxItems, false);
    }

    public CommonRecommendAdapter(LayoutHelper layoutHelper, List<SportsExpertPlan> dataList, int maxItems, boolean useEditorIndex) {
        // dataList must be non-null, because its size is read before any field is set.
        super(layoutHelper, Math.min(dataList.size(), maxItems), dataList, VLayoutItemType.TYPE_ITEM);
        this.maxItems = maxItems;
        this.useEditorIndex = useEditorIndex;
        // The same drawable serves as placeholder and error image; the options are built once and
        // reused for every row's avatar load.
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_common_recommend;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        SportsExpertPlan item = getData().get(position);

        //获取赛事信息
        TeamVSDetail matchInfo = item.getMatch();
        // Both match text views are cleared when no match is attached, so a recycled row does not
        // keep the text of an earlier plan.
        if (matchInfo != null) {
            holder.setText(R.id.tv_game_name, MatchFormatUtils.joinNonEmpty(matchInfo.getName(), matchInfo.getLeagueName()));
            holder.setText(R.id.tv_team, MatchFormatUtils.formatVersus(item.getGameId(), matchInfo.getHn(), matchInfo.getGn()));
        } else {
            holder.setText(R.id.tv_game_name, "");
            holder.setText(R.id.tv_team, "");
        }

        //推荐
        holder.setVisible(R.id.iv_recommend, useEditorIndex ? item.getEditorIndex() != 0 : item.getProjIndex() != 0);

        //头像
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.riv_avatar), item.getUserPhoto(), avatarOptions);

        //昵称
        holder.setText(R.id.tv_name, item.getUserNick());

        //标签
        holder.setText(R.id.tv_title, MatchFormatUtils.getExpertTitle(item.getSpecial(), item.getLevel(), item.getType()));

        //tags
        String statsText = MatchFormatUtils.formatRecentMatches(item.getLastHitRate(), item.getLastPub(), item.getLastHit());
        // The stats tag is hidden when the formatted text is empty, and the text is still set so a
        // recycled row is overwritten.
        holder.setVisible(R.id.tv_tag1, !TextUtils.isEmpty(statsText));
        holder.setText(R.id.tv_tag1, statsText);

        holder.setVisible(R.id.tv_tag2, !TextUtils.isEmpty(item.getLabel()));
        holder.setText(R.id.tv_tag2, item.getLabel());

        holder.setText(R.id.tv_play_type_tag, MatchFormatUtils.getMatchTypeName(item.getGameId()));

        //右侧信息
        final TextView mzlView = (TextView) holder.findView(R.id.tv_mzl);
        TextView rewardView = (TextView) holder.findView(R.id.tv_reward);
        // The rate caption color depends on the app variant reported by MultiVersion and is set
        // again on each bind.
        mzlView.setTextColor(Color.parseColor(MultiVersion.isVersionForTips() ? "#F05B5B" : "#CCCCCC"));

        //使用tipsfont,显示百分号
        FontUtils.applyTipsFont(getContext(), (TextView) holder.findView(R.id.tv_percent), "%");

        String coreRate = item.getCoreRate();

        // The 7-day return branch runs only when coreRate is non-empty and not the literal "0";
        // for example, "0" or null falls through to the hit-rate branch.
        if (!TextUtils.isEmpty(coreRate) && !"0".equals(coreRate)) {
            mzlView.setText("7日收益率");
            rewardView.setText(coreRate);
            FontUtils.applyTipsFont(getContext(), rewardView, coreRate);
            rewardView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.ll_reward, View.VISIBLE);
        } else {
            // In the fallback the hit rate is shown as a percent, and when formatting gives an
            // empty string the whole reward block is hidden.
            String lastHitRate = MatchFormatUtils.formatPercentInt(item.getLastHitRate());
            if (!TextUtils.isEmpty(lastHitRate)) {
                mzlView.setText("命中率");
                holder.setVisibility(R.id.ll_reward, View.VISIBLE);
                FontUtils.applyTipsFont(getContext(), rewardView, lastHitRate);
            } else {
                holder.setVisibility(R.id.ll_reward, View.GONE);
            }
        }

        //方案内容
        holder.setText(R.id.tv_content, item.getTitle());

        // A missing or non-digit pubDate or matchTime reads as 0, as NumberUtils.parseLong gives.
        holder.setText(R.id.tv_publish_time, MatchFormatUtils.formatMatchTime(NumberUtils.parseLong(item.getPubDate()), NumberUtils.parseLong(item.getMatchTime())) + "发布");

        // An empty formatted price means the plan is free, so the coin icon is hidden and "免费" is
        // shown in place of an amount.
        String priceStr = MatchFormatUtils.formatIncomeCoin(item.getPrice());
        holder.setVisible(R.id.iv_coin, !TextUtils.isEmpty(priceStr));
        holder.setText(R.id.tv_cost, TextUtils.isEmpty(priceStr) ? "免费" : priceStr);

        //退单
        holder.setVisible(R.id.ll_refund, item.getRefund() != 0);

        //人气值
        if (item.getHotValue() > 0) { // 人气值显示
            // A popularity of zero or less hides the view entirely.
            holder.setText(R.id.tv_hot, StringUtils.format("%d", item.getHotValue()));
            holder.setVisibility(R.id.tv_hot, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_hot, View.GONE);
        }

        // Listeners are replaced on every bind, so on a recycled view a click acts on the plan
        // bound most recently.
        holder.findView(R.id.riv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens the expert page, keyed by the plan's user id.
                ARouter.getInstance().build("/match/expert").withString("expertId", item.getUserId()).navigation();
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click anywhere else on the row opens the plan detail page, keyed by plan id.
                ARouter.getInstance().build("/match/tjxq").withString("projid", item.getProjId()).navigation();
            }
        });
    }

}
