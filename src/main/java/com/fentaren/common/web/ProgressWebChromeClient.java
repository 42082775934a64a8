/*
 * X5 WebChromeClient that drives an optional progress bar from load progress and asks the user,
 * through a dialog, whether a page origin may use location. The context is used only to show that
 * dialog.
 */
package com.fentaren.common.web;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.fentaren.common.utils.DialogUtils;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 支持进度和地理位置信息的WebChromeClient
 */
public class ProgressWebChromeClient extends WebChromeClient {
    private Context context;
    private ProgressBar progressBar;

    public ProgressWebChromeClient(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (progressBar != null) {
            //设置进度条
            if (newProgress == 100) {
                // At 100 the bar hides, and a later value below 100 brings it back; for example,
                // 100 hides it and a new 10 shows it at 10.
                progressBar.setVisibility(View.GONE);
            } else {
                // Only GONE is checked, so a bar set INVISIBLE elsewhere stays hidden while its
                // progress still updates.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin,
                                                   final GeolocationPermissionsCallback callback) {
        DialogUtils.showDialog(context, "温馨提示", origin + "要求使用您的地理位置，是否允许？",
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Denies with the third (retain) argument true, so the choice is kept for
                        // this origin, and the confirm button below does the same when allowing.
                        callback.invoke(origin, false, true);
                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.invoke(origin, true, true);
                    }
                });
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }
}
