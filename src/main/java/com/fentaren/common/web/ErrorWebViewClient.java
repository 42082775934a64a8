/*
 * X5 WebViewClient that swaps in an error layout through a ViewHelper when a load fails, whether
 * from a network error, a qualifying HTTP error or an SSL error. The helper may be null, in which
 * case no layout is shown and only the load handling below takes place.
 */
package com.fentaren.common.web;

import android.os.Build;

import com.fentaren.common.mvp.ViewHelper;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ErrorWebViewClient extends WebViewClient {
    private ViewHelper errorView;

    public ErrorWebViewClient(ViewHelper errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                WebResourceError webResourceError) {
        // super runs first, so the default X5 error handling happens before the layout switch.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        if (errorView != null) {
            errorView.showErrorLayout();
        }
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceResponse webResourceResponse) {
        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        // Requires API 21 or higher. Only main-frame requests without a Referer header trigger the
        // error layout. Sub-resource HTTP errors do not trigger it here.
        if (errorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && webResourceRequest.isForMainFrame()
                && !webResourceRequest.getRequestHeaders().containsKey("Referer")) {
            errorView.showErrorLayout();
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        //https证书错误时取消加载
        sslErrorHandler.cancel();
        // super is not called here, so the cancel above is the only answer given to the handler
        // and the load is dropped.
        if (errorView != null) {
            errorView.showErrorLayout();
        }
    }
}
