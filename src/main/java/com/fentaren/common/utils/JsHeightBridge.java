/*
 * Lets page JavaScript report a height string, which is logged and then passed as an int to one
 * optional listener.
 */
package com.fentaren.common.utils;

import android.webkit.JavascriptInterface;

import com.fentaren.common.log.LogUtils;

public class JsHeightBridge {
    public static final String JS_INTERFACE_NAME = "liaodaoandroid";
    private final static String LOG_TAG = "JSInterface";
    private HeightListener heightListener;

    public void setHeightListener(HeightListener heightListener) {
        this.heightListener = heightListener;
    }

    /**
     * WebView calls this on its JavaScript bridge thread, not on the main thread.
     */
    @JavascriptInterface
    public void setWebviewHeight(String height) {
        LogUtils.log(LOG_TAG, height);
        if (heightListener != null) {
            // Text such as "12.5" or "" makes parseInt throw NumberFormatException before the
            // listener is reached.
            heightListener.onHeightChanged(Integer.parseInt(height));
        }
    }

    public interface HeightListener {
        void onHeightChanged(int height);
    }
}
