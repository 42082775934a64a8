/*
 * Hosts a single WebView that shows a URL passed either as an extra or through a deep link whose
 * host is "link". Without authentication the page loads straight from initView. With
 * authentication, the view model first fetches a token, onSuccess stores it as a webToken cookie
 * for the page's host, and only then is the URL loaded. A CommonView covers the page and is
 * revealed one second after a page finishes; the loading and error callbacks for request code 1
 * drive its other states. On destroy, session cookies are cleared in the authenticated case, and
 * the WebView is detached and destroyed.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormevio.sports.fitness.utils.JsBridgeHelper;
import com.lormevio.sports.fitness.viewmodel.WebViewModel;
import com.lormevio.sports.fitness.widget.CommonView;
import com.pelrorex.tryfits.common.base.LoadingEvent;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.data.ResponseDatas.AccessTokenResponse;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.tryfits.fitness.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.URI;
import java.util.concurrent.TimeUnit;

public class WebActivity extends IBaseActivity<WebViewModel> {
    private static final String TAG = "WebActivity";
    /*启动tag*/
    public static final String EXTRA_URL = "URL_TAG";
    /**
     * Evaluated once when the class loads, and used only to gate the mixed-content setting.
     */
    private static final boolean IS_LOLLIPOP = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    private WebView webView;
    private String url;
    private CommonView commonView;
    /**
     * True only when a deep link carries auth equal to "true" in any letter case; start never sets
     * it, so a page opened through start always loads without a token.
     */
    private boolean needAuth = false;

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_main_layout;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The extra is read first; a deep link with host "link" then overrides it.
        url = intent.getStringExtra(EXTRA_URL);

        Uri uri = intent.getData();
        if (uri != null) {
            if ("link".equals(uri.getHost())) {
                // If the url parameter is absent, url becomes null even when an extra was given;
                // Boolean.parseBoolean turns any value other than "true" (case-insensitive) into
                // false.
                url = uri.getQueryParameter("url");
                String auth = uri.getQueryParameter("auth");
                if (auth != null) {
                    needAuth = Boolean.parseBoolean(auth);
                }
            }
        }
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.mWebView);
        commonView = findViewById(R.id.commonView);

        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE sends every load to the network instead of using cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page title replaces the toolbar title; a null title keeps the previous one.
                if (title != null) {
                    setTitleText(title);
                }
            }
        });

        if (IS_LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is loaded into this same WebView and reported as handled, so
                // links stay inside the activity instead of being passed to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 延迟1秒后显示内容
                addDisposable(Flowable.timer(1000L, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // The timer can fire after the activity has begun finishing or has
                                // been destroyed, so the view is touched only while the activity
                                // is still alive.
                                if (!isDestroyed() && !isFinishing() && commonView != null) {
                                    commonView.showContent();
                                }
                            }
                        }));
            }
        });
        // The bridge is attached before the first load is started.
        JsBridgeHelper.attachBridge(webView);
        load();
    }

    public void load() {
        // With auth, nothing is loaded here; only the retry action is wired. The page then loads
        // from onSuccess once the token request made by loadData succeeds.
        if (needAuth) {  // 在加载之前先处理各种加载异常
            setRetryListener();
        } else {
            loadUrl();
        }
    }

    private void loadUrl() {
        webView.loadUrl(url);
    }

    private void setTokenCookie(String token) {
        // cookie 同步管理
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // 必须设置webview允许cookie
        cookieManager.setAcceptCookie(true);

        // The cookie is scoped to the host of the page URL; for a url on host h this gives
        // "webToken=<token>;Domain=h;path=/". URI.create throws on a malformed url.
        URI uri = URI.create(url);
        String cookieStr = "webToken=" + token + ";Domain=" + uri.getHost() + ";path=/";
        // 5.0及以上用flush同步cookie，否则用CookieSyncManager同步
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On this path setCookie runs asynchronously, and its boolean result is only logged
            // under the webToken label.
            CookieLogCallback callback = new CookieLogCallback("webToken");
            cookieManager.setCookie(url, cookieStr, callback);
            cookieManager.flush();
        }
        else {
            cookieManager.setCookie(url, cookieStr);
            CookieSyncManager.getInstance().sync();
        }
    }

    @Override
    protected void onSuccess(SuccessEvent successEvent) {
        // Code 1 is the token request; the cookie is set before loadUrl so that the page load can
        // send it.
        if (successEvent.getCode() == 1) {
            AccessTokenResponse response = (AccessTokenResponse) successEvent.getData();
            setTokenCookie(response.getToken());
            loadUrl();
        }
    }

    @Override
    protected void onLoading(LoadingEvent loadingEvent) {
        // Like onError, this does not call the base implementation; only code-1 requests are
        // handled.
        if (loadingEvent.getCode() == 1 && loadingEvent.isLoading()) {
            commonView.showLoading();
        }
    }

    @Override
    protected void onError(RequestError error) {
        if (error.getCode() == 1) {
            if (error.isOtherError()) {
                commonView.showError(error.getDescription());
            } else {
                // Every error other than isOtherError, including one with no flag set, is shown as
                // a network error.
                commonView.showNetworkError(error.getDescription());
            }
        }
    }

    @Override
    protected void loadData() {
        // Only the authenticated flow has a request to make; without auth nothing happens here,
        // since initView has already loaded the page.
        if (needAuth && getViewModel() != null)
            getViewModel().loadToken();
    }

    /**
     * 重试处理
     */
    private void setRetryListener() {
        commonView.setReloadListener(new CommonView.ReloadListener() {
            @Override
            public void onReload() {
                // Retrying reruns the token request, which leads back through onSuccess to set the
                // cookie and load the page.
                getViewModel().loadToken();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first, and leaves the activity only when there
        // is no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The webToken cookie has no expiry, so removing session cookies clears it when an
            // authenticated page is left; on API 21+ the removal is asynchronous and its boolean
            // result is only logged.
            if (needAuth) { // 需要鉴权清除cookie
                CookieManager cookieManager = CookieManager.getInstance();
                if (cookieManager != null){
                    cookieManager.setAcceptCookie(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        cookieManager.removeSessionCookies(new ValueCallback() {
                            @Override
                            public void onReceiveValue(Object value) {
                                logResult((Boolean) value);
                            }

                            public void logResult(Boolean b) {
                                LogUtils.debug(TAG, "Boolean = " + b);
                            }
                        });
                    }
                    else {
                        cookieManager.removeSessionCookie();
                    }
                }
            }
        }

        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    /**
     * Logs the boolean result of an asynchronous cookie call, prefixed with the label given at
     * construction; the callback value is cast to Boolean.
     */
    class CookieLogCallback implements ValueCallback {
        String message;

        public CookieLogCallback(final String message) {
            this.message = message;
        }

        @Override
        public void onReceiveValue(final Object value) {
            logResult((Boolean) value);
        }

        public void logResult(Boolean b) {
            LogUtils.debug(TAG, message + "：" + b);
        }
    }

    @Override
    protected String getPageName() {
        return "Web链接页";
    }

    @Override
    protected boolean isAddTask() {
        return true;
    }
}
