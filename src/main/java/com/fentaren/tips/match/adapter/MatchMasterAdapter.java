/*
 * Binds the rows of a ranked expert leaderboard in a vlayout delegate list. convert draws the
 * rank, avatar, a count badge, name and title, the core value in the tips font, and a stat label
 * chosen by statType. Tapping a row opens the expert screen for that user id. Fields the branches
 * change are reset at the start of each bind, because rows are recycled.
 */
package com.fentaren.tips.match.adapter;

import android.annotation.SuppressLint;
import com.alibaba.android.arouter.launcher.ARouter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.FontUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.entity.MatchMasterResult;

import java.util.List;

public class MatchMasterAdapter extends BaseDelegateAdapter<List<MatchMasterResult>> {

    public static final String LOG_TAG = "MatchMasterAdapter";

    /**
     * Chosen per list: 0 labels the stat "命中率" (hit rate), 1 "连红" (winning streak) and hides the
     * percent sign, and any other value "七日收益率" (seven-day return rate).
     */
    private int statType;
    /**
     * One options object is shared by every avatar load in this adapter.
     */
    private ImageOptions avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);

    public MatchMasterAdapter(LayoutHelper layoutHelper, List<MatchMasterResult> data, int statType) {
        super(layoutHelper, data.size(), data, 4103);
        this.statType = statType;
    }

    @Override
    protected int getItemLayoutID(int i) {
        return R.layout.layout_item_match_master;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        final MatchMasterResult result = getData().get(position);
        TextView tv_rank = helper.findView(R.id.tv_ranking);

        // Cleared first so a recycled top-three row doesn't keep its medal, and a numbered row
        // doesn't keep its digits.
        tv_rank.setText("");
        tv_rank.setBackground(null);

        // Positions 0, 1 and 2 get gold, silver and bronze images with no text; later rows show
        // the 1-based rank, so position 3 shows "4".
        if (position == 0) {
            tv_rank.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gold));
        } else if (position == 1) {
            tv_rank.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.silver));
        } else if (position == 2) {
            tv_rank.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bronze));
        } else {
            tv_rank.setText(String.format("%d", position + 1));
        }

        ImageView rivAvatar = helper.findView(R.id.riv_avatar);
        ImageLoaderFacade.loadEncodedUrl(rivAvatar, result.getPhoto(), avatarOptions);
        // The count badge is hidden when zero; its text is still written either way.
        helper.setVisible(R.id.tv_red_num, result.getUnbegun() != 0);
        helper.setText(R.id.tv_red_num, result.getUnbegun() + "");

        helper.setText(R.id.tv_name, result.getNickid());
        helper.setText(R.id.tv_title, MatchFormatUtils.getExpertTitle(result.getSpecial(),result.getLevel(), result.getType()));

        TextView tv_reward = helper.findView(R.id.tv_reward);
        FontUtils.applyTipsFont(getContext(), tv_reward, result.getCore());

        TextView tv_tag = helper.findView(R.id.tv_tag);
        // Shown again on every bind because the statType 1 branch hides it.
        helper.setVisible(R.id.tv_percent, true);
        if (statType == 0) {
            tv_tag.setText("命中率");
        } else if (statType == 1) {
            tv_tag.setText("连红");
            helper.setVisible(R.id.tv_percent, false);
        } else {
            tv_tag.setText("七日收益率");
        }

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/match/expert").withString("expertId", result.getUserid()).navigation();
            }
        });


    }

}
