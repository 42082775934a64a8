/*
 * Stand-in for Umeng's Meizu push channel receiver com.umeng.message.meizu.UmengMeizuPushReceiver (Meizu push is
 * not rebuilt here): no Meizu push service sends to it, and what it is sent it leaves unhandled.
 */
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UmengMeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
