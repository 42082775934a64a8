/*
 * A Handler bound to the main looper; clear() drops every pending callback and message, because a
 * null token matches all of them.
 */
package com.pelrorex.tryfits.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程Handler，页面销毁时 clear
 */
public class MainHandler extends Handler {

    public MainHandler() {
        super(Looper.getMainLooper());
    }

    public void clear() {
        removeCallbacksAndMessages(null);
    }
}
