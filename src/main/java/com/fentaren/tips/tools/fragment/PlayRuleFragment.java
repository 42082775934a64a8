/*
 * Shows a game's play-rule web page in a WebView, with the URL derived from the game gid when the
 * arguments are read. The first time it is visible with a network, the page loads after a 300 ms
 * delay. After that, visibility changes only resume or pause the WebView. A retry loads again or
 * shows a no-network dialog, and onDestroy tears the WebView down.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;

import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.LotteryRules;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.web.ErrorWebViewClient;
import com.fentaren.common.web.ProgressWebChromeClient;
import com.fentaren.common.web.WebViewUtils;
import com.fentaren.tips.tools.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 玩法规则，是一个 WebView
 *
 */
public class PlayRuleFragment extends BaseMVPFragment {

    private WebView webView;

    private String url;
    /**
     * Becomes true only inside the delayed runnable. Until then, hiding does not pause the view
     * and showing it again can schedule another load.
     */
    private boolean pageLoaded; // 是否已开始加载网页

    public static PlayRuleFragment newInstance(String gameGid) {
        Bundle args = new Bundle();
        args.putString("game_gid", gameGid);
        PlayRuleFragment fragment = new PlayRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_play_rule;
    }

    @Override
    protected View getContentView() {
        return webView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle arguments) {
        super.handleBundle(arguments);

        String gameGid = arguments.getString("game_gid");

        url = LotteryRules.getRuleUrl(gameGid); // 获取玩法规则 URL
    }

    @Override
    protected void initViews(@NonNull View view) {
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.playrule_progressbar);

        webView = (WebView) findViewById(R.id.playrule_webview);
        WebViewUtils.initSettings(webView);

        webView.setWebViewClient(new ErrorWebViewClient(getMvpViewHelper()));
        webView.setWebChromeClient(new ProgressWebChromeClient(getContext(), progressBar));
    }

    @Override
    protected void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        if(visible) {
            // An already loaded page is resumed rather than fetched again.
            if(pageLoaded) {
                webView.onResume();
            } else if(NetworkHelper.isNetworkAvailable(getContext())) {
                loadRuleUrl(); // 加载规则 URL
            } else {
                showNetworkErrorLayout(); // 无网络，显示网络错误的布局
            }
        } else {
            // Only a WebView that has started loading is paused.
            if(pageLoaded) {
                webView.onPause();
            }
        }
    }

    /**
     * 处理重试操作
     *
     * @param view
     */
    @Override
    public void onRetryAction(View view) {
        // A retry without a network shows a dialog instead of the network error layout.
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            loadRuleUrl(); // 加载规则 URL
        } else { // 无网络
            DialogUtils.showNoNetwork(getContext());
        }
    }

    /**
     * 加载规则 URL
     */
    private void loadRuleUrl() {
        // 延时 300 毫秒再加载
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The content layout is restored before loadUrl so that the WebView, not an
                // earlier error layout, is what gets shown.
                restoreLayout(); // 恢复显示内容布局
                webView.loadUrl(url);
                pageLoaded = true;
                LogUtils.debug("玩法规则：" + url);
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the fragment's own teardown.
        WebViewUtils.destroyWebView(webView);
        super.onDestroy();
    }
}
