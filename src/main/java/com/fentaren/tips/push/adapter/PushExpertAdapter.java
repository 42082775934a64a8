/*
 * Shows one row per followed expert, with avatar, nickname and a push switch. Binding sets the
 * switch from the expert's pushType. Flipping the switch writes the new 1 or 0 back into that same
 * expert object, then reports the user id and value to the PushSettingListener.
 */
package com.fentaren.tips.push.adapter;

import android.widget.ImageView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.push.R;
import com.fentaren.tips.push.contract.PushSettingContract;
import com.fentaren.tips.push.entity.ExpertPushSettingEntity;

import java.util.List;

/**
 * 推单设置：一页关注专家的推送开关
 */
public class PushExpertAdapter extends BaseDelegateAdapter<List<ExpertPushSettingEntity.ExpertPush>> {

    private final PushSettingContract.PushSettingListener listener;
    private final ImageOptions avatarOptions;

    public PushExpertAdapter(List<ExpertPushSettingEntity.ExpertPush> experts, PushSettingContract.PushSettingListener listener) {
        // A null list gives zero rows instead of failing on size().
        super(new LinearLayoutHelper(), experts == null ? 0 : experts.size(), experts, 2);
        this.listener = listener;
        // The expert avatar drawable serves as both fallback images; the options are built once
        // and reused for every row.
        avatarOptions = ImageOptions.withPlaceholders(R.drawable.expert_avatar, R.drawable.expert_avatar);
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_push_expert;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        // Holds the list's own object, so the setPushType call below updates the data that later
        // rebinds read.
        final ExpertPushSettingEntity.ExpertPush expert = getData().get(position);
        ImageLoaderFacade.loadEncodedUrl((ImageView) holder.findView(R.id.riv_avatar), expert.getHeadPath(), avatarOptions);
        holder.setText(R.id.tv_name, expert.getNickName());
        final SwitchButton switchButton = holder.findView(R.id.sb_push_expert);
        // A recycled view still has the previous row's listener, so it is removed first; otherwise
        // resetting the state could report a change for the wrong expert.
        switchButton.setOnCheckedChangeListener(null);
        // Only pushType 1 shows as on. The no-event setter keeps binding from counting as a user
        // toggle.
        switchButton.setCheckedImmediatelyNoEvent(expert.getPushType() == 1);
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            expert.setPushType(isChecked ? 1 : 0);
            // The last argument is null here, while the global switch passes its custom id in that
            // position.
            listener.changePushExpertSetting(switchButton, expert.getUserId(), isChecked ? 1 : 0, null);
        });
    }
}
