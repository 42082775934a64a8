/*
 * Shows a no-network prompt screen titled "无网络连接" using its own layout. initViews is empty, so the
 * screen does nothing beyond showing that layout.
 */
package com.fentaren.common.activity;

import android.content.Context;
import android.content.Intent;

import com.fentaren.common.R;
import com.fentaren.common.base.BaseMVPActivity;

public class NetErrorPromptActivity extends BaseMVPActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, NetErrorPromptActivity.class);
        // setFlags replaces all existing flags with NEW_TASK, which lets a non-activity context
        // start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_net_error_prompt;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected CharSequence title() {
        return "无网络连接";
    }
}
