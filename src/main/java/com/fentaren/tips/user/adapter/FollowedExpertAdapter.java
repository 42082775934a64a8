/*
 * Binds a list of sports experts into a vlayout section, one card per list entry, with avatar,
 * badge count, name, a title built from special, level and type, follow state and count, a
 * recent-match tag, a label tag and an introduction. convert reads each row's SportsExpertInfo
 * from getData() and re-attaches listeners on every bind. Tapping the card routes to the match
 * expert page with the expert's user id. The follow button goes through toggleFollow, which calls
 * FollowUtils.followUser and writes the new follow flag back into the model when the call
 * succeeds.
 */
package com.fentaren.tips.user.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.SportsExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.MatchFormatUtils;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.tips.user.R;

import java.util.List;

public class FollowedExpertAdapter extends BaseDelegateAdapter<List<SportsExpertInfo>> {

    public static final String TAG = "FollowedExpertAdapter";

    /**
     * Built once and shared by every row; the same expert_avatar drawable is used for both
     * placeholder arguments.
     */
    private ImageOptions avatarOptions;

    public FollowedExpertAdapter(LayoutHelper layoutHelper, List<SportsExpertInfo> items) {
        // items.size() is read here, so a null list throws; rows are later read back through
        // getData() by position.
        super(layoutHelper, items.size(), items, 4103);

        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_followed_expert;
    }

    @SuppressLint("DefaultLocale")
    @Override protected void convert(ViewHolderHelper holder, int position) {
        final SportsExpertInfo expert = getData().get(position);

        // Update avatar & dynamic count
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.riv_avatar), expert.getUserPhoto(), avatarOptions);
        // The badge hides only for a count of exactly zero; the text is set either way.
        holder.setVisible(R.id.tv_red_num, expert.getProjNum() != 0);
        holder.setText(R.id.tv_red_num, "" + expert.getProjNum());
        holder.setText(R.id.tv_name, expert.getExpertNick());
        // Update expert title.
        holder.setText(R.id.tv_title, MatchFormatUtils.getExpertTitle(expert.getSpecial(), expert.getLevel(), expert.getType()));

        // Update follow button & follow count
        final FollowButton button = (FollowButton) holder.findView(R.id.bt_follow);
        // Set on every bind so a recycled view never keeps another expert's follow state.
        button.setFollowState(expert.isFollowFlag());
        holder.setText(R.id.tv_follow_num, expert.getFollowNum() + "");

        // Update recent matches.
        String structText = MatchFormatUtils.formatRecentMatches(expert.getLastHitRate(), expert.getLastPub(), expert.getLastHit());
        holder.setVisible(R.id.tv_tag1, !TextUtils.isEmpty(structText));
        holder.setText(R.id.tv_tag1, structText);

        // Update expert label.
        holder.setVisible(R.id.tv_tag2, !TextUtils.isEmpty(expert.getLabel()));
        holder.setText(R.id.tv_tag2, expert.getLabel());

        // Update expert description.
        holder.setText(R.id.tv_content, expert.getIntroduce());

        // Handle click event.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Jump to expert detail page.
                String expertId = expert.getUserId();
                ARouter.getInstance().build("/match/expert").withString("expertId", expertId).navigation();
            }
        });
        // The listener captures this bind's button and expert, and looks up tv_follow_num at click
        // time through the same holder.
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                toggleFollow(button, (TextView) holder.findView(R.id.tv_follow_num), expert);
            }
        });
    }

    /**
     * Sends 0 when the expert is currently followed and 1 otherwise, the inverse of isFollowFlag;
     * the button goes along to FollowUtils.followUser.
     */
    private void toggleFollow(FollowButton button, final TextView followCountView, final SportsExpertInfo expert) {
        boolean checked = expert.isFollowFlag();
        FollowUtils.followUser(expert.getUserId(), checked ? 0 : 1, getContext(), button, new FollowUtils.FollowCallback() {
            @SuppressLint("DefaultLocale") @Override public void onFollowChanged(boolean follow) {
                // Writing the flag back into the model keeps it correct for the next bind;
                // onFailed changes neither the flag nor the count view.
                expert.setFollowFlag(follow);
                // Update follow count.
                int followCount = expert.getFollowNum();
                followCount = follow ? followCount : followCount - 1;
                followCountView.setText(String.format("", followCount));
            }

            @Override public void onFailed() {
            }
        });
    }
}
