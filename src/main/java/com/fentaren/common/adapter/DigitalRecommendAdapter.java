/*
 * Binds lottery expert plans into list rows, one row per plan in the list given at construction.
 * convert fills an optional expert header, a play-type stats tag, the hit rate, title, publish
 * time, game and period, content count, a price with an optional struck-through original, and the
 * refund and state markers, then wires clicks through ARouter. Three flags, set through setters
 * before binding, shape the rows: hideHeader drops the expert header, isLastItem adds a top margin
 * and hides the divider, and expertDetailEnabled is forwarded to the plan detail page.
 */
package com.fentaren.common.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.R;
import com.fentaren.common.config.LotteryRules;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.TextFormatUtils;

import java.util.List;

public class DigitalRecommendAdapter extends BaseDelegateAdapter<List<DigitalExpertPlan>> {
    private ImageOptions avatarOptions;
    /**
     * When true, the header container is hidden and the avatar load and header click handler are
     * skipped.
     */
    private boolean hideHeader;
    /**
     * This flag belongs to the whole adapter, not to a position, so when it is set every row this
     * adapter binds gets the top margin and a hidden divider.
     */
    private boolean isLastItem;
    /**
     * Set to true by the constructor; it is passed to the detail page as enable_expert_detail.
     */
    private boolean expertDetailEnabled;

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    public void setExpertDetailEnabled(boolean expertDetailEnabled) {
        this.expertDetailEnabled = expertDetailEnabled;
    }

    public DigitalRecommendAdapter(LayoutHelper layoutHelper, List<DigitalExpertPlan> dataList) {
        // Every plan becomes a row, and the view type is the literal 100.
        super(layoutHelper, dataList.size(), dataList, 100);
        expertDetailEnabled = true;
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_digital_recommend;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        final DigitalExpertPlan item = getData().get(position);

        //博主信息
        holder.setVisible(R.id.digital_header_container, !hideHeader);
        // The avatar and its click handler are touched only when the header is shown.
        if (!hideHeader) {
            ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.iv_digital_header), item.getUserPhoto(), avatarOptions);
            holder.findView(R.id.iv_digital_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/digital/expert/detail").withString("expertId", item.getUserId()).navigation();
                }
            });
        }
        holder.setText(R.id.tv_digital_name, item.getUserNick());
        // The title view is hidden on every bind.
        holder.setVisible(R.id.tv_digital_title, false);

        //tags
        String statsText = TextFormatUtils.buildPlayLabel(item.getPlayType(), item.getLastPub(), item.getLastHit());
        holder.setText(R.id.tv_digital_tag, statsText);
        holder.setVisible(R.id.tv_digital_tag, !TextUtils.isEmpty(statsText));

        ((TextView) holder.findView(R.id.tv_mzl)).setTextColor(Color.parseColor(MultiVersion.isVersionForTips() ? "#F05B5B" : "#CCCCCC"));

        //右侧信息
        TextView rewardView = (TextView) holder.findView(R.id.tv_reward);
        String gainRate = TextFormatUtils.toPercentText(item.getLastHitRate());
        holder.setVisible(R.id.ll_reward, !TextUtils.isEmpty(gainRate));
        // The check reads rewardView's own visibility, not that of the ll_reward container toggled
        // just above, so the fonts are applied only when rewardView itself is VISIBLE.
        if (rewardView.getVisibility() == View.VISIBLE) {
            FontUtils.applyTipsFont(getContext(), rewardView, gainRate);
            //使用tipsfont,显示百分号
            FontUtils.applyTipsFont(getContext(), (TextView) holder.findView(R.id.tv_percent), "%");
        }

        //方案内容
        holder.setText(R.id.tv_digital_content, item.getTitle());

        //发布时间
        holder.setText(R.id.tv_digital_time, StringUtils.format("%s发布", TextFormatUtils.formatFriendlyTime(NumberUtils.parseLong(item.getPubDate()))));

        //游戏类别及期数
        String gameName = LotteryRules.getGameName(item.getGameId());
        // Game name and period are joined with the 期 suffix; for example, period 101 becomes the
        // game name followed by "101期".
        holder.setText(R.id.tv_digital_game, StringUtils.format("%s%s期", gameName, item.getPeriod()));

        //内容数及方案费用
        holder.setText(R.id.tv_digital_count, StringUtils.format("%d个内容", item.getCount()));
        String priceStr1 = TextFormatUtils.formatRiceCoin(item.getPrice());
        String priceStr2 = TextFormatUtils.formatRiceCoin(item.getSpecialPrice());
        // A plan is free when the base price formats empty, and special when both the base and
        // special prices format non-empty. For example, base 10 with special 8 shows 8 with a
        // struck-through 10; base 10 with no special shows 10 and hides the struck view; no base
        // shows 免费 whatever the special price is.
        boolean free = TextUtils.isEmpty(priceStr1);
        boolean special = !TextUtils.isEmpty(priceStr1) && !TextUtils.isEmpty(priceStr2);
        holder.setVisible(R.id.iv_digital_coin, !free);
        TextView priceView = (TextView) holder.findView(R.id.tv_digital_price);
        TextView specialView = (TextView) holder.findView(R.id.tv_digital_special_price);
        priceView.setText(free ? "免费" : special ? priceStr2 : priceStr1);
        // The text is cleared when the plan is not special, so a recycled row shows no stale
        // original price.
        specialView.setText(special ? priceStr1 : null);
        specialView.setVisibility(special ? View.VISIBLE : View.GONE);
        // OR-ing in the strike-through flag leaves it unchanged when it was already set on an
        // earlier bind.
        specialView.setPaintFlags(specialView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //退单
        holder.setVisible(R.id.tv_digital_refund, item.getRefund() != 0);

        //状态
        holder.setVisibility(R.id.tv_state, item.getState() == 2 ? View.VISIBLE : View.INVISIBLE);
        // The row root is used both for the last-item margin and for the click handler below.
        View contentView = holder.getItemView();
        // The 10dp margin is converted to pixels and applied only when the row's layout params
        // support margins.
        if (isLastItem) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = DisplayUtils.dpToPx(getContext(), 10F);
                contentView.setLayoutParams(lp);
            }
        }
        // INVISIBLE keeps the divider's space while hiding it on the last item.
        holder.setVisibility(R.id.divider_digital, isLastItem ? View.INVISIBLE : View.VISIBLE);

        //跳转方案
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page receives the plan id and the value of expertDetailEnabled read
                // at click time.
                ARouter.getInstance().build("/digital/recommend/detail")
                        .withString("projid", item.getProjId())
                        .withBoolean("enable_expert_detail", expertDetailEnabled)
                        .navigation();
            }
        });
    }

    /**
     * Has to be set before binding to take effect, and then applies to every row of this adapter.
     */
    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

}
