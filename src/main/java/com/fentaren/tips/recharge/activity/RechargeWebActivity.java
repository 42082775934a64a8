/*
 * Shows a recharge or payment page in a Tencent X5 WebView, loading either a URL or raw HTML
 * depending on the intent extras. A close label added to the toolbar lets the user leave at once,
 * and it is shown only while the page history can go back. The inner client keeps http(s)
 * navigation inside the same WebView, adds a Referer header built from an earlier page's origin,
 * and hands other schemes to an external handler. When a navigation or page start matches one of
 * two result URL prefixes, it posts a recharge-success event, shows a toast and finishes.
 */
package com.fentaren.tips.recharge.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.mvp.ViewHelper;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.web.ErrorWebViewClient;
import com.fentaren.common.web.ProgressWebChromeClient;
import com.fentaren.common.web.WebViewUtils;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.recharge.R;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

@Route(path = "/recharge/web")
public class RechargeWebActivity extends BaseMVPActivity {
    private WebView webview;
    /**
     * Holds either a URL or an HTML string; isLoadH5Data decides which one loadData treats it as.
     */
    private String urlOrContent;
    private String title;
    /**
     * When true, urlOrContent is loaded as HTML markup rather than as an address; it is false when
     * the extra is absent.
     */
    private boolean isLoadH5Data;
    /**
     * Stays null when there is no toolbar, which is why onPageFinished checks it before toggling
     * visibility.
     */
    private View closeView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.recharge_web;
    }

    @Override protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        urlOrContent = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        isLoadH5Data = intent.getBooleanExtra("isLoadH5Data", false);
    }

    @Override protected CharSequence title() {
        return title;
    }

    @Override protected void initToolBar(ToolBarHelper helper) {
        super.initToolBar(helper);
        Toolbar toolbar = getToolBar();
        if (toolbar != null) {
            // A view inflated with a null parent has no layout params of its own, so the cast
            // below relies on addCustomView having given it Toolbar.LayoutParams.
            closeView = getLayoutInflater().inflate(R.layout.layout_web_close, null);
            closeView.findViewById(R.id.label_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing destroys the WebView and finishes straight away instead of stepping
                    // back through the page history.
                    WebViewUtils.destroyWebView(webview);
                    finish();
                }
            });
            ToolBarHelper.addCustomView(toolbar, closeView, Gravity.START | Gravity.CENTER_VERTICAL);
            Toolbar.LayoutParams params = (Toolbar.LayoutParams) closeView.getLayoutParams();
            // A margin of -10dp shifts the close label left of its default position.
            params.leftMargin = DisplayUtils.dpToPx(getContext(), -10.0F);
            closeView.setLayoutParams(params);
        }
    }

    @Override
    protected void initViews() {
        webview = findViewById(R.id.webview);
        ProgressBar progressBar = findViewById(R.id.webpage_progressbar);
        webview.setWebChromeClient(new ProgressWebChromeClient(getContext(), progressBar));
        WebViewUtils.initSettings(webview);
        webview.setWebViewClient(new RechargeWebViewClient(getMvpViewHelper()));
    }

    /**
     * Both callers use this. A true result means the activity is finishing and the caller should
     * not load the URL.
     */
    private boolean handleRechargeResultUrl(String url) {
        if (url.startsWith("https://m.payhost.example/#/result") || url.startsWith(
                "https://m.payhost.example/paySuccess")) { // H5 支付订单结果
            EventBusHelper.postEvent("com.tips.action.recharge_success");
            ToastUtils.show("充值成功");
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // webview is null if the activity is destroyed before initViews, and any exception is
        // caught so that super.onDestroy still runs.
        if (webview != null) {
            try {
                webview.stopLoading();
                webview.removeAllViews();
                webview.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @SuppressLint("MissingPermission") @Override protected void loadData() {
        // Without a network, no load is attempted and the network error layout is shown instead.
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            restoreLayout();
            if (isLoadH5Data) {
                // With a null base URL, relative links in the HTML have no base address to resolve
                // against.
                webview.loadDataWithBaseURL(null, urlOrContent, "text/html", "utf-8", null);
            } else {
                webview.loadUrl(urlOrContent);
            }
            LogUtils.error(TAG, "urlOrContent = " + urlOrContent);
        } else {
            showNetworkErrorLayout();
        }
    }

    private String referer;
    private final class RechargeWebViewClient extends ErrorWebViewClient {

        public RechargeWebViewClient(ViewHelper viewHelper) {
            super(viewHelper);
        }

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "https" also starts with "http", so the first test alone decides which branch runs.
            if(url.startsWith("http") || url.startsWith("https")) {
                if (handleRechargeResultUrl(url)) {
                    return true;
                }
                // The first link followed has no recorded origin yet, so it loads without a
                // Referer header.
                if(!TextUtils.isEmpty(referer)){
                    HashMap<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer",referer);
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                // wx.tenpay.com pages are loaded but never become the Referer, so later requests
                // keep the origin that came before them.
                if(!url.contains("wx.tenpay.com")){
                    Uri uri = Uri.parse(url);
                    if(!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority())) {
                        String refer = uri.getScheme() + "://" + uri.getAuthority();
                        referer = refer;
                    }
                }
                // Returns true because the load has already been started by hand through
                // view.loadUrl.
                return true;
            } else {
                // Custom schemes leave the WebView, and returning true stops the WebView from
                // trying to load them itself.
                WebViewUtils.openExternalUrl(getContext(), url);
                return true;
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP) @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.error(TAG, "onReceivedError: " + error.toString());
        }

        @Override public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            if (closeView != null) {
                // The close label appears only when there is history to go back to, and it is GONE
                // on the first page.
                if (webview != null && webview.canGoBack()) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
            }
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Loads started by loadData or by redirects do not go through
            // shouldOverrideUrlLoading, so result pages reached that way are caught here. The
            // boolean result is ignored.
            handleRechargeResultUrl(url);
        }

    }


}
