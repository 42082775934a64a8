/*
 * Binds a list of digital experts into a vlayout section, one card per list entry, showing avatar,
 * badge count, name, follow state and count, a play label and an introduction. convert takes each
 * row's DigitalExpertInfo from getData() by position and re-attaches both click listeners on every
 * bind. Tapping the card routes to the digital expert detail page with the expert's user id.
 * Tapping the follow button calls toggleFollow, which asks FollowUtils.followDigital to flip the
 * state and, on success, writes the new flag back into the same model object so later binds show
 * it.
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
import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.TextFormatUtils;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.tips.user.R;

import java.util.List;

public class DigitalFollowedExpertAdapter extends BaseDelegateAdapter<List<DigitalExpertInfo>> {

    public static final String TAG = "DigitalFollowedExpertAdapter";

    /**
     * Built once in the constructor and reused for every row's avatar load; both placeholder
     * arguments use the same expert_avatar drawable.
     */
    private ImageOptions avatarOptions;

    public DigitalFollowedExpertAdapter(LayoutHelper layoutHelper, List<DigitalExpertInfo> items) {
        // The list size is read here, so a null list throws at construction; the list itself goes
        // to the base, and convert later reads rows back through getData().
        super(layoutHelper, items.size(), items, 4103);

        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override protected int getItemLayoutID(int viewType) {
        return R.layout.layout_digital_item_followed_expert;
    }

    @SuppressLint("DefaultLocale")
    @Override protected void convert(ViewHolderHelper holder, int position) {
        final DigitalExpertInfo expert = getData().get(position);

        // Update avatar & dynamic count
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.riv_avatar), expert.getUserPhoto(), avatarOptions);
        // The badge is hidden only when the count is exactly zero, but its text is still set, so a
        // zero count leaves "0" in an invisible view.
        holder.setVisible(R.id.tv_red_num, expert.getProjNum() != 0);
        holder.setText(R.id.tv_red_num, "" + expert.getProjNum());
        holder.setText(R.id.tv_name, expert.getExpertNick());

        // Update follow button & follow count
        final FollowButton button = (FollowButton) holder.findView(R.id.bt_follow);
        // Follow state is set from the model on every bind, so a recycled view shows this expert's
        // state rather than a previous row's.
        button.setFollowState(expert.isFollowFlag());
        holder.setText(R.id.tv_follow_num, expert.getFollowNum() + "");

        // Update recent matches.
        String structText = TextFormatUtils.buildPlayLabel(expert.getPlayType(), expert.getLastPub(), expert.getLastHit());
        // TextUtils.isEmpty treats null and "" alike, so the tag is hidden when buildPlayLabel
        // returns either.
        holder.setVisible(R.id.tv_tag1, !TextUtils.isEmpty(structText));
        holder.setText(R.id.tv_tag1, structText);

        // Update expert description.
        holder.setText(R.id.tv_content, expert.getIntroduce());

        // Handle click event.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Jump to Digital expert detail page.
                ARouter.getInstance().build("/digital/expert/detail").withString("expertId", expert.getUserId()).navigation();
            }
        });
        // Both listeners capture this bind's expert and button, so a recycled view acts on the
        // item it currently shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                toggleFollow(button, (TextView) holder.findView(R.id.tv_follow_num), expert);
            }
        });
    }

    /**
     * Requests 0 when isFollowFlag is true and 1 when it is false, the inverse of the current
     * state; the button is passed to FollowUtils, and the count view is only touched from the
     * callback.
     */
    private void toggleFollow(FollowButton button, final TextView followCountView, final DigitalExpertInfo expert) {
        boolean checked = expert.isFollowFlag();
        FollowUtils.followDigital(expert.getUserId(), checked ? 0 : 1, getContext(), button, new FollowUtils.FollowCallback() {
            @SuppressLint("DefaultLocale") @Override public void onFollowChanged(boolean follow) {
                // The model changes only in the success callback, so a rebind reflects the server
                // result; onFailed leaves both flag and count untouched.
                expert.setFollowFlag(follow);
                // Update follow count.
                int count = expert.getFollowNum();
                count = follow ? count : count - 1;
                followCountView.setText(String.format("", count));
            }

            @Override public void onFailed() {
            }
        });
    }
}
