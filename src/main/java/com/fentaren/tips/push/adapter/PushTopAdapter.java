/*
 * Drives the global push switch in the header row. globleStatus starts from a per-user preference
 * and can be lowered by the server status. On a toggle it is saved to preferences and passed to
 * the listener to show or hide the expert list. When the user is logged in, it is also sent as a
 * setting for all experts.
 */
package com.fentaren.tips.push.adapter;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.kyleduo.switchbutton.SwitchButton;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.push.R;
import com.fentaren.tips.push.activity.PushSettingActivity;
import com.fentaren.tips.push.contract.PushSettingContract;

/**
 * 推单设置顶部：推送总开关。开关状态保存在 "customId_push_setting_global_swtich"，
 * 登录后同时修改服务器上的全部专家推单设置
 */
public class PushTopAdapter extends BaseDelegateAdapter<Boolean> {

    private final boolean hasLogined;
    private final PushSettingContract.PushSettingListener listener;
    private final String customId;
    private boolean globleStatus;

    public PushTopAdapter(boolean hasLogined, PushSettingContract.PushSettingListener listener, String customId) {
        // One row, with the login state passed as the row's data.
        super(new LinearLayoutHelper(), 1, hasLogined, 1);
        this.hasLogined = hasLogined;
        this.listener = listener;
        this.customId = customId;
        // A missing key counts as on, so a new user starts with pushes enabled.
        globleStatus = UrlConfig.getInstance().getPreferences().getBoolean(globleKey(), true);
    }

    /**
     * 服务器返回的总开关状态（type: 设置来源，1 为推单列表）；本地总开关关闭时保持关闭
     */
    public void setGlobleAndExpertPushStatus(int type, boolean status) {
        // Combines both sources with AND: server true but local false gives false, and server
        // false always gives false, so the server can never switch pushes back on past the local
        // off.
        globleStatus = status && UrlConfig.getInstance().getPreferences().getBoolean(globleKey(), true);
        // Rebinds the row so the switch shows the new state.
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutID(int viewType) {
        return R.layout.layout_item_push_top;
    }

    @Override
    protected void convert(ViewHolderHelper holder, int position) {
        final SwitchButton switchButton = holder.findView(R.id.sb_push_global);
        // Clears the old listener before the silent state reset, so rebinding never looks like a
        // user toggle.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setCheckedImmediatelyNoEvent(globleStatus);
        switchButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            globleStatus = isChecked;
            // Saves the choice per user; apply updates memory at once and writes to disk in the
            // background, so the UI thread is not blocked.
            UrlConfig.getInstance().getPreferences().edit().putBoolean(globleKey(), isChecked).apply();
            listener.showSingleExpertPushSettingList(isChecked);
            // Logged-out users only get the local flag; no server change is requested.
            if (hasLogined) {
                listener.changePushExpertSetting(switchButton, PushSettingActivity.TYPE_EXPERT_ALL, isChecked ? 1 : 0, customId);
            }
        });
    }

    private String globleKey() {
        // One key per user: a custom id of 42 gives "42_push_setting_global_swtich", and a null id
        // gives the prefix "null".
        return customId + "_push_setting_global_swtich";
    }
}
