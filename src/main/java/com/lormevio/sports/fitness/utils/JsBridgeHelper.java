/*
 * Exposes a JavaScript object to a WebView page so that page script can hand over an app link
 * string. The string is rewritten from the try prefix to the tryld prefix when needed, then opened
 * through AppUtils.openUrl.
 */
package com.lormevio.sports.fitness.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelrorex.tryfits.common.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 类描述：Js 桥助手。辅助帮助注入JS。
 */
public class JsBridgeHelper {

    private static final String JS_INTERFACE_NAME = "tryfitsApp";

    private static final String TAG = "JsBridgeHelper";

    private static final String SCHEME_TRY = "try";

    private static final String SCHEME_TRYLD = "tryld";

    /**
     * Registers the interface under the tryfitsApp name; a null WebView is ignored.
     */
    public static void attachBridge(WebView webView) {
        if (webView != null) {
            webView.addJavascriptInterface(new JsInterface(webView.getContext()), JS_INTERFACE_NAME);
        }
    }


    public static class JsInterface {

        /**
         * Held weakly so the bridge does not keep the WebView's context alive; once the reference
         * is cleared, openUrl receives null.
         */
        private WeakReference<Context> contextRef;

        public JsInterface(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @JavascriptInterface
        public void clickTryfits(int source, String data) {
            LogUtils.log(TAG, "clickTryfits = " + data);
            // Empty or null strings are dropped before any prefix check.
            if (!TextUtils.isEmpty(data)) {
                // Only data starting with "try" is handled; anything else is ignored.
                if (data.startsWith(SCHEME_TRY)) {
                    //如果是try开头且不是tryld开头的,并且try与tryld不同的时候进行转换
                    if (!TextUtils.equals(SCHEME_TRY, SCHEME_TRYLD) && !data.startsWith(SCHEME_TRYLD)) {
                        data = data.replaceFirst(SCHEME_TRY, SCHEME_TRYLD);
                        AppUtils.openUrl(contextRef.get(), data);
                    } else {
                        //不做转换直接打开
                        AppUtils.openUrl(contextRef.get(), data);
                    }

                }
            }
        }


    }
}
