package com.fentaren.common.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.RequiresPermission;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;

import com.fentaren.common.R;
import com.fentaren.common.utils.ToastUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.net.URISyntaxException;

/**
 * @Description: 基于腾讯X5核心的WebView配置工具类
 */
public class WebViewUtils {
    /**
     * Applies this module's fixed WebView setup. Call it before loading any URL so the cache mode
     * and user agent below apply to the first request.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void initSettings(WebView webView) {
        Context context = webView.getContext();
        WebSettings webSettings = webView.getSettings();

        webSettings.setAllowContentAccess(true); //允许WebView访问Content Provider提供的内容
        webSettings.setAllowFileAccess(true); //启用WebView访问文件数据
        webSettings.setSaveFormData(true); //保存表单数据

        //noinspection SetJavaScriptEnabled
        webSettings.setJavaScriptEnabled(true);
        //允许JS通过window.open()自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAppCacheEnabled(false);
        // 不使用缓存，总是从网络加载
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setBuiltInZoomControls(false); //不启用内置缩放装置
        webSettings.setDisplayZoomControls(false); //不显示缩放按钮
        webSettings.setSupportZoom(true); //支持缩放

        webSettings.setDatabaseEnabled(true); //是否使用数据库存储APIs
        webSettings.setDomStorageEnabled(true); //是否使用DOM存储APIs

        // Database and geolocation data are stored under the app's external files dir. When
        // external storage is unavailable, getExternalFilesDir returns null and the internal files
        // dir is used instead.
        File extCacheDir = context.getExternalFilesDir("webview");
        final File externalCacheDir = extCacheDir != null ? extCacheDir :
                new File(context.getFilesDir(), "webview");
        final String cachePath = externalCacheDir.getAbsolutePath();
        webSettings.setDatabasePath(cachePath);

        webSettings.setGeolocationEnabled(true); //是否使用地理位置APIs
        webSettings.setGeolocationDatabasePath(cachePath);
        webSettings.setSupportMultipleWindows(true); //是否允许WebView使用多窗口
        webSettings.setLoadsImagesAutomatically(true); //是否自动加载图片
        webSettings.setLoadWithOverviewMode(true); //以概览方式载入页面,就是自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //设置适应屏幕的算法

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); //控制WebView中滚动条的风格，这里使用的是SCROLLBARS_OUTSIDE_OVERLAY，滚动条显示在内容区外的边缘，覆盖在页面内容上。
        // A software layer turns off hardware acceleration for this view only.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); //使用软件渲染WebView

        // 定制User-Agent
        String ua = getUserAgent(context) + ";android_tips";
        webSettings.setUserAgentString(ua);

        // The view is made focusable in touch mode so page input fields can take focus from a tap.
        webView.setFocusable(true); //Define whether this view can receive focus
        webView.setFocusableInTouchMode(true); //Define whether this view can receive focus while in touch mode.
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER); //Set the over-scroll mode for this view. Valid over-scroll modes are OVER_SCROLL_ALWAYS (default), OVER_SCROLL_IF_CONTENT_SCROLLS (allow over-scrolling only if the view content is larger than the container), or OVER_SCROLL_NEVER. Setting the over-scroll mode of a view will have an effect only if the view is capable of scrolling
        webView.requestFocusFromTouch(); //Call this to try to give focus to a specific view or to one of its descendants and give it a hint about what direction focus is heading.
        webView.requestFocus(); //Call this to try to give focus to a specific view or to one of its descendants.
    }

    /**
     * 获取应用自带的UA
     *
     * @param context
     * @return
     */
    public static String getUserAgent(Context context) {
        // Returns the engine default only, without the suffix added in initSettings.
        return WebSettings.getDefaultUserAgent(context);
    }

    /**
     * 加载url
     *
     * @param webView
     * @param url
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static void loadUrl(WebView webView, String url) {
        // A null or empty URL is ignored without any feedback.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 加载assets目录下的URL
     *
     * @param webView
     * @param assetPath
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static void loadAssetUrl(WebView webView, String assetPath) {
        if (!TextUtils.isEmpty(assetPath)) {
            webView.loadUrl("file:///android_asset/" + assetPath);
        }
    }

    /**
     * 加载本地文件的URL
     *
     * @param webView
     * @param filePath 文件路径
     */
    @RequiresPermission(Manifest.permission.INTERNET)
    public static void loadFileUrl(WebView webView, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            webView.loadUrl("file://" + filePath);
        }
    }

    /**
     * 销毁WebView
     *
     * @param webView
     */
    public static void destroyWebView(WebView webView) {
        // Null is ignored. The view is detached from its parent first, and the WebView must not be
        // used after this call.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }

            // The blank load, stop, history clear and child removal all run before destroy(),
            // since nothing may touch the view afterwards.
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 创建加载进度条
     */
    public static ProgressBar createProgressBar(Context context) {
        // The horizontal style uses a 0 to 100 range by default, matching the values
        // ProgressWebChromeClient passes to setProgress.
        ProgressBar progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
        // The height is 10 pixels, not dp, so the bar looks thinner on denser screens.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
        progressBar.setLayoutParams(lp);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.progress_bar_states));

        return progressBar;
    }


    /**
     * 打开外部URL
     * @param context
     * @param url
     */
    public static boolean openExternalUrl(Context context, String url) {
        // A plain ACTION_VIEW is tried first. Returns false only when this and the intent-URI
        // fallback both fail.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (NullPointerException | ActivityNotFoundException e) {
            try {
                // parseUri also accepts "intent:" strings. Component and selector are cleared and
                // BROWSABLE is added, so only activities that accept browsable links can receive
                // it.
                Intent intent = Intent.parseUri(url, 0);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (URISyntaxException | ActivityNotFoundException e2) {
                // Install hints appear only for URLs starting with "weixin" or "alipay". Any other
                // failure returns false silently.
                if (url.startsWith("weixin")) {
                    ToastUtils.show("请安装最新版微信！");
                } else if (url.startsWith("alipay")) {
                    ToastUtils.show("请安装最新版支付宝！");
                }

                return false;
            }
        }

        return true;
    }
}
