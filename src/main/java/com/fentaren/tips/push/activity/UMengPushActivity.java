/*
 * Handles clicks on UMeng push notifications: it shows a fixed layout and, when the UMeng base
 * class delivers a message, logs the intent's body extra after the base handling.
 */
package com.fentaren.tips.push.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fentaren.common.R;
import com.fentaren.common.log.LogUtils;
import com.umeng.message.UmengNotifyClickActivity;

public class UMengPushActivity extends UmengNotifyClickActivity {

    private static String TAG = UMengPushActivity.class.getName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeng_push);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.log(TAG, "收到推送消息，消息体：" + body);
    }
}
