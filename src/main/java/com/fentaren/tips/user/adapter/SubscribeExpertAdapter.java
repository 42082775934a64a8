/*
 * Lists the user's expert subscriptions, one row per ExpertInfo, with avatar, nickname, an expiry
 * date and an ongoing or expired badge. Tapping a row opens the expert page with a subscribe flag
 * set.
 */
package com.fentaren.tips.user.adapter;

import com.alibaba.android.arouter.launcher.ARouter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.DateUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.user.R;

import java.util.List;

public class SubscribeExpertAdapter extends BaseDelegateAdapter<List<ExpertInfo>> {
    /**
     * Both placeholder slots use the expert_avatar drawable; the options are built once and shared
     * by every row.
     */
    private final ImageOptions avatarOptions;

    public SubscribeExpertAdapter(List<ExpertInfo> list) {
        // LinearLayoutHelper stacks the rows in one column; the item count is list.size() at
        // construction.
        super(new LinearLayoutHelper(), list.size(), list, 4103);
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_subscribe_expert;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        final ExpertInfo expert = getData().get(position);
        // A null entry binds nothing and gets no click handler.
        if (expert != null) {
            ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.riv_avatar), expert.getUserPhoto(), avatarOptions);
            holder.setText(R.id.tv_name, expert.getExpertNick());
            // The end date is rendered as year-month-day and placed into the %s到期 text.
            String dueDate = DateUtils.format(expert.getEndDate(), "yyyy-MM-dd");
            holder.setText(R.id.tv_date, StringUtils.format("%s到期", new Object[]{dueDate}));
            TextView statusView = (TextView) holder.findView(R.id.tv_status);
            // Only status 1 counts as ongoing; 0 or any other value gets the gray expired badge.
            if (expert.getStatus() == 1) {
                statusView.setBackgroundResource(R.drawable.bg_square_blue);
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.subscription_ongoing));
                statusView.setText(StringUtils.getString(R.string.subscription_ongoing));
            } else {
                statusView.setBackgroundResource(R.drawable.bg_square_gray);
                statusView.setTextColor(ContextCompat.getColor(getContext(), R.color.subscription_expire));
                statusView.setText(StringUtils.getString(R.string.subscription_expire));
            }
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Besides expertId, this route passes subscribe=true, which the other expert
                    // taps in these adapters don't set.
                    ARouter.getInstance().build("/match/expert")
                            .withString("expertId", expert.getUserId())
                            .withBoolean("subscribe", true)
                            .navigation();
                }
            });
        }
    }
}
