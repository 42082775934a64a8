/*
 * Renders the single header row of an expert detail screen: avatar, name, play label, follow
 * button, follower count and introduction. A tap on the follow button goes to toggleFollow, which
 * asks FollowUtils.followDigital to flip the follow state. When the callback reports success, it
 * updates the shared DigitalExpertInfo and the count text in place. setExpert swaps the expert
 * that the next bind displays.
 */
package com.fentaren.tips.digital.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.FollowUtils;
import com.fentaren.common.utils.TextFormatUtils;
import com.fentaren.common.widget.FollowButton;
import com.fentaren.tips.digital.R;

public class ExpertDetailTopInfoAdapter extends BaseDelegateAdapter<DigitalExpertInfo> {

    /**
     * convert reads this field rather than the constructor's data argument, so setExpert changes
     * what the next bind shows.
     */
    private DigitalExpertInfo expert;
    private ImageOptions avatarOptions;

    public ExpertDetailTopInfoAdapter(DigitalExpertInfo expert) {
        super(new LinearLayoutHelper(), 1, expert, 0);
        this.expert = expert;
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    /**
     * Does not refresh the view by itself; the new expert appears only when convert runs again.
     */
    public void setExpert(DigitalExpertInfo expert) {
        this.expert = expert;
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_digital_expert_detail_top;
    }

    @Override
    protected void convert(final ViewHolderHelper helper, final int position) {
        // 加载头像
        ImageLoaderFacade.loadEncodedUrl((ImageView) helper.findView(R.id.iv_digital_header), expert.getUserPhoto(), avatarOptions);

        // 设置基本信息
        helper.setText(R.id.tv_digital_name, expert.getExpertNick());
        // The title view is always hidden in this header.
        helper.setVisible(R.id.tv_digital_title, false);

        // 设置类型标签
        String tag = TextFormatUtils.buildPlayLabel(expert.getPlayType(), expert.getLastPub(), expert.getLastHit());
        helper.setText(R.id.tv_digital_tag, tag);
        // The tag view is hidden when the built label is empty, so no blank tag box is shown.
        helper.setVisible(R.id.tv_digital_tag, !TextUtils.isEmpty(tag));

        // 关注按钮
        final FollowButton followButton = (FollowButton) helper.findView(R.id.btn_digital_follow);
        followButton.setStyle(FollowButton.STYLE_EXPERT);
        followButton.setFollowState(expert.isFollowed());
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follower-count view is looked up at click time and handed over so the
                // callback can update it directly.
                toggleFollow(expert, followButton, (TextView) helper.findView(R.id.tv_digital_follow_num));
            }
        });

        // 设置粉丝数量
        helper.setText(R.id.tv_digital_follow_num, expert.getFollowNum() + "");

        // 设置个人简介
        helper.setText(R.id.tv_digital_content, expert.getIntroduce());
    }

    private void toggleFollow(final DigitalExpertInfo expertInfo, final FollowButton followButton, final TextView followNum) {
        // followed ^ 1 asks for the opposite state: a followed expert (1) sends 0, and an
        // unfollowed one (0) sends 1.
        int followed = expertInfo.isFollowed() ? 1 : 0;
        FollowUtils.followDigital(expertInfo.getUserId(), followed ^ 1, getContext(), followButton, new FollowUtils.FollowCallback() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onFollowChanged(boolean followed) {
                expertInfo.setFollowState(followed);
                // The count is adjusted locally rather than fetched again; for example, 10
                // followers becomes 11 on follow and 9 on unfollow.
                int nowNum = expertInfo.getFollowNum() + (followed ? 1 : -1);
                expertInfo.setFollowNum(nowNum);
                followNum.setText(String.format("", nowNum));
            }

            @Override
            public void onFailed() {

            }
        });
        // Recorded on every tap outside the callback, so it does not wait for onFollowChanged or
        // onFailed.
        UmengHelper.recordEvent(getContext(), "");
    }
}
