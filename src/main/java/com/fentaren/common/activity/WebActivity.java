/*
 * Hosts a Tencent X5 WebView that loads the URL passed in the launching intent, with a toolbar
 * close button, an optional share menu and camera or gallery uploads for page file inputs.
 * handleIntent reads the extras, initViews configures the WebView and its clients, and loadData
 * loads the page only when the network is available. For uploads, ChromeClient stores the page's
 * file callback and shows a picker. From there checkPermissions, onPermissionCallback, openGallery
 * or openCapture, and onActivityResult lead to upload or cancelFilePathCallback. Both of those
 * answer the shared uploadFilePath callback and then clear it.
 */
package com.fentaren.common.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.R;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.entity.ShareModel;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.listener.PermissionListener;
import com.fentaren.common.mvp.ViewHelper;
import com.fentaren.common.permission.PermissionListenerHandler;
import com.fentaren.common.permission.PermissionUtils;
import com.fentaren.common.permission.Permissions;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.ClickThrottle;
import com.fentaren.common.utils.DialUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.MimeUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.PhotoUtils;
import com.fentaren.common.utils.VersionUtils;
import com.fentaren.common.web.ErrorWebViewClient;
import com.fentaren.common.web.ProgressWebChromeClient;
import com.fentaren.common.web.WebViewUtils;
import com.fentaren.common.widget.BottomPopupWindow;
import com.fentaren.common.widget.ToolBarHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 统一加载Web页面的Activity
 */
@Route(path = "/common/web")
public class WebActivity extends BaseMVPActivity implements PermissionListener {

    /**
     * Log tag for the debug messages of the popup-window client created in onCreateWindow.
     */
    private static final String TAG = "WebActivity";

    /**
     * Intent extra keys; handleIntent reads the URL, title, description and the title, layer and
     * share flags through these.
     */
    public static final String WEB_URL = "web_url";
    public static final String PAGE_TITLE = "page_title";
    public static final String PAGE_DESC = "page_desc";
    public static final String SHOW_TITLE = "show_title"; // 是否显示标题
    /**
     * Defaults to true; when the extra is false, initViews sets the WebView's layer type to NONE.
     */
    public static final String OPEN_SOFTWARE = "open_software";
    public static final String SHOW_SHARE = "show_share"; // 是否显示分享菜单
    public static final String HANDLE_REDIRECT = "handle_redirect";


    private String mUrl;
    private String mTitle;
    private String mDesc;
    /**
     * Holds the title the loaded page reports, separate from mTitle, which comes from the intent
     * and feeds title() and sharing.
     */
    private String mPageTitle;
    private boolean showTitle;
    private boolean openSoftware;
    private boolean showShare;

    private BottomPopupWindow mChouseWindow; //图片选取PopWindow

    private WebView mWebView;
    private View closeView;

    /**
     * Set only after loadUrl has run, so onResume and onPause leave the WebView's timers alone
     * while the network error layout is shown.
     */
    private boolean hasLoad; //是否加载Url

    /**
     * Assigned in openCapture before the camera starts; onActivityResult passes it on for request
     * code 2, because the camera writes to this URI rather than returning data.
     */
    private Uri photoTempUri; //拍照的文件Uri
    private String referer;

    /**
     * Pending callback from the page's file input; upload or cancelFilePathCallback answers it and
     * sets it to null.
     */
    ValueCallback<Uri[]> uploadFilePath;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected CharSequence title() {
        // An empty string rather than null keeps the toolbar title blank when showTitle is false.
        return showTitle ? mTitle : "";
    }

    @Override
    protected int getMenuRes() {
        // Returns 0 when sharing is off, so no share menu resource is given.
        return showShare ? R.menu.menu_share : 0;
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int itemId) {
        if (itemId == R.id.share) {
            showShare();
            return true;
        }
        return super.onMenuItemSelected(item, itemId);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        mUrl = intent.getStringExtra(WEB_URL);
        mTitle = intent.getStringExtra(PAGE_TITLE);
        mDesc = intent.getStringExtra(PAGE_DESC);
        showTitle = intent.getBooleanExtra(SHOW_TITLE, false);
        openSoftware = intent.getBooleanExtra(OPEN_SOFTWARE, true);
        // Sharing can be enabled only in release builds; other builds force it off whatever the
        // extra says.
        if (BuildConfigProvider.isReleaseBuild()) {
            showShare = intent.getBooleanExtra(SHOW_SHARE, false);
        } else {
            showShare = false;
        }
    }

    @Override
    protected View getContentView() {
        return findViewById(R.id.content_container);
    }

    @Override
    protected void initToolBar(ToolBarHelper toolBarHelper) {
        super.initToolBar(toolBarHelper);
        Toolbar toolBar = getToolBar();
        if (toolBar != null) {
            // The view is inflated without a parent, and the Toolbar.LayoutParams cast below
            // relies on addCustomView having attached it to the toolbar.
            closeView = getLayoutInflater().inflate(R.layout.layout_web_close, null);
            closeView.findViewById(R.id.label_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewUtils.destroyWebView(mWebView);
                    finish();
                }
            });
            ToolBarHelper.addCustomView(toolBar, closeView, Gravity.START | Gravity.CENTER_VERTICAL);
            Toolbar.LayoutParams lp = (Toolbar.LayoutParams) closeView.getLayoutParams();
            // A negative margin of 10 dp pulls the close label left, toward the navigation icon.
            lp.leftMargin = DisplayUtils.dpToPx(getContext(), -10.0F);
            closeView.setLayoutParams(lp);
        }
    }

    @Override
    protected void initViews() {
        mWebView = (WebView) findViewById(R.id.webpage_webview);
        ProgressBar bar = (ProgressBar) findViewById(R.id.webpage_progressbar);
        mWebView.setWebViewClient(new PageClient(getMvpViewHelper()));
        mWebView.setWebChromeClient(new ChromeClient(getContext(), bar));
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not saved in place; the URL is handed to DialUtils.openUrl
                // instead.
                DialUtils.openUrl(getContext(), url);
            }
        });
        WebViewUtils.initSettings(mWebView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, an https page may not load http sub-resources.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);//https页面不加载http资源
        }
        if (!openSoftware) {
            mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // Remote inspection of web contents is turned on only when the application reports debug
        // mode.
        WebView.setWebContentsDebuggingEnabled(BaseApplication.isDebugModel());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a network, the error layout is shown and hasLoad stays false until a later load
        // succeeds.
        if (NetworkHelper.isNetworkAvailable(getContext())) {
            restoreLayout();
            mWebView.loadUrl(mUrl);
            hasLoad = true;
            LogUtils.debug("Web Url：" + mUrl);
        } else {
            showNetworkErrorLayout();
        }
    }

    @Override
    public void onRetryAction(View v) {
        // Reloads whatever page the WebView currently holds, not necessarily mUrl.
        if (mWebView != null) {
            restoreLayout();
            mWebView.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasLoad) {
            mWebView.onResume();
            mWebView.resumeTimers();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasLoad) {
            mWebView.onPause();
            mWebView.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class's onDestroy, and the share API is
        // released afterwards.
        if (mWebView != null) {
            WebViewUtils.destroyWebView(mWebView);
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    private final class PageClient extends ErrorWebViewClient {

        private PageClient(ViewHelper viewHelper) {
            super(viewHelper);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any URL starting with "http", https included, loads inside this view; other schemes
            // such as tel: go to openExternalUrl.
            if (url.startsWith("http") || url.startsWith("https")) {
                //特殊处理,充值成功页返回
                if (url.startsWith("https://m.sports-app.example/#/result") || url.startsWith("https://m.sports-app.example/paySuccess")) {
                    // For recharge result pages, loading is stopped, a recharge-success event is
                    // posted and the screen closes; returning true keeps the WebView from loading
                    // the page.
                    view.stopLoading();
                    EventBusHelper.postEvent("com.tips.action.recharge_success");
                    finish();
                    return true;
                } else {
                    if (TextUtils.isEmpty(referer)) {
                        view.loadUrl(url);
                    } else {
                        HashMap<String, String> header = new HashMap<>();
                        header.put("Referer", referer);
                        view.loadUrl(url, header);
                    }
                    //微信支付页面不更新Referer
                    if (!url.contains("wx.tenpay.com")) {
                        // Only URLs with both a scheme and an authority replace the stored origin;
                        // for WeChat Pay pages it is left unchanged, so the merchant origin stays
                        // as the referer.
                        Uri uri = Uri.parse(url);
                        if (!TextUtils.isEmpty(uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority())) {
                            referer = uri.getScheme() + "://" + uri.getAuthority();
                        }
                    }
                }
            } else {
                WebViewUtils.openExternalUrl(WebActivity.this.getContext(), url);
            }
            // Always true, because every load this method allows has already been started by hand
            // with loadUrl.
            return true;
        }


        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtils.error("WebActivity", "onReceivedError: " + error.toString());
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The close label is shown only while the WebView has history to go back to, since the
            // back action would otherwise leave the screen anyway.
            if (closeView != null) {
                if (mWebView != null && mWebView.canGoBack()) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }
            }
        }
    }

    private final class ChromeClient extends ProgressWebChromeClient {

        private ChromeClient(Context context, ProgressBar progressBar) {
            super(context, progressBar);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mPageTitle = title;
        }


        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // A new window request is answered with a child WebView passed through the transport
            // message, and any navigation in that child is sent to DialUtils.openUrl.
            WebView newWebView = new WebView(WebActivity.this.getContext());
            view.addView(newWebView);
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            resultMsg.sendToTarget();
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.debug(TAG, "chrome: " + url);
                    DialUtils.openUrl(WebActivity.this.getContext(), url);
                    return true;
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    LogUtils.debug(TAG, "chrome: onLoad " + url);
                    super.onLoadResource(view, url);
                }
            });
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The picker is shown first, and the callback is stored before any item can be tapped;
            // it is used only after the user acts.
            showCameraAndPhoto();
            uploadFilePath = filePathCallback;
            // Returning true means this activity takes over the chooser and must answer the
            // callback itself.
            return true;
        }
    }

    private void showShare() {
        ShareModel model = new ShareModel();
        model.appName = AppUtils.getAppName(getContext());
        model.title = mTitle;
        model.content = TextUtils.isEmpty(mDesc) ? getString(R.string.share_content_commen) : mDesc;
        model.targetUrl = mUrl;
        model.shareType = ShareModel.SHARE_URL;
        NavigationUtils.shareModel(getContext(), model);
    }

    /**
     * 弹窗显示是选择相机还是相册
     */
    private void showCameraAndPhoto() {
        // The popup is built once and reused, with position 0 for the camera and 1 for the
        // gallery. Because it is neither focusable nor outside-touchable, it closes only through
        // an item, cancel or back.
        if (null == mChouseWindow) {
            mChouseWindow = new BottomPopupWindow(this)
                    .setListAction(new BottomPopupWindow.OnItemActionListener() {
                        @Override
                        public void onItemAction(CharSequence item, int position) {
                            //检查权限
                            checkPermissions(position);
                        }
                    }, "拍照", "从相册里选取")
                    .setListAction(new BottomPopupWindow.OnCancelActionListener() {
                        @Override
                        public void onCancelAction() {
                            //取消file
                            cancelFilePathCallback();
                        }
                    });
            mChouseWindow.setFocusable(false);
            mChouseWindow.setOutsideTouchable(false);
        }
        mChouseWindow.show();
    }

    private void checkPermissions(int position) {
        String[] permissionGroup;
        int requestCode;
        // Position 1 asks for storage with code 1004, and any other position asks for the camera
        // with code 1002; onPermissionCallback uses the same codes.
        if (position == 1) {
            permissionGroup = Permissions.STORAGE_GROUP;
            requestCode = 1004;
        } else {
            permissionGroup = Permissions.CAMERA_GROUP;
            requestCode = 1002;
        }
        PermissionUtils.using(this)
                .addPermissions(permissionGroup)
                .setRequestCode(requestCode)
                .setCallback(new PermissionListenerHandler(this, this))
                .request();
    }

    /**
     * 获取文件选取结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from openGallery and 2 from openCapture.
        switch (requestCode) {
            case 1:
                // A gallery result with no intent or no URI cancels the pending callback so the
                // page can choose again.
                if (data == null) {
                    cancelFilePathCallback();
                    break;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    showToast("获取图片失败");
                    cancelFilePathCallback();
                } else {
                    upload(uri);
                }
                break;
            case 2:
                // The camera returns no data when EXTRA_OUTPUT is set, so success is judged by the
                // result code alone and the prepared URI is sent.
                if (resultCode == RESULT_OK) {
                    upload(photoTempUri);
                } else {
                    cancelFilePathCallback();
                }
                break;
            default:
                // Any other request code also cancels a pending file callback.
                cancelFilePathCallback();
        }
    }

    private void cancelFilePathCallback() {
        // Returns without acting when ClickThrottle reports a repeat within 1000 ms, for example
        // when a dismiss and a cancel fire together.
        if (ClickThrottle.isRapidRepeat(1000)) return;
        if (uploadFilePath != null) {
            // A null value tells the WebView the chooser was cancelled, which lets the file input
            // be used again.
            uploadFilePath.onReceiveValue(null);
            uploadFilePath = null;
        }
    }

    private void upload(Uri uri) {
        if (uploadFilePath != null) {
            // The page receives a single-element array holding the chosen URI.
            uploadFilePath.onReceiveValue(new Uri[]{uri});
            uploadFilePath = null;
        }
    }

    @Override
    public void onBackClick() {
        // Back first closes an open picker and cancels the upload, then steps back through web
        // history, and only then leaves the screen.
        if (null != mChouseWindow && mChouseWindow.isShowing()) {
            mChouseWindow.dismiss();
            cancelFilePathCallback();
            return;
        }

        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        ActivityUtils.hideKeyboard(this);
        super.onBackClick();
    }

    @Override
    public void onPermissionCallback(int requestCode) {
        // Sends code 1004 to the gallery and 1002 to the camera.
        if (requestCode == 1004) {
            openGallery();
        } else if (requestCode == 1002) {
            openCapture();
        }
    }

    /**
     * 打像册
     */
    private void openGallery() {
        Intent intent = PhotoUtils.getGalleryIntent();
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        } else {
            showToast("手机中未安装相册应用");
        }
    }

    /**
     * 调用相机
     */
    private void openCapture() {
        //创建一个文件，用于保存拍摄的照片
        String fileDate = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss").format(new Date());
        String fileName = "temp_" + fileDate + ".jpg";
        File tempFile = new File(MimeUtils.getDiskCacheDir(getContext(), "image"), fileName);
        // The image cache directory is created if it does not exist yet, so the camera has
        // somewhere to write.
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }

        //调用系统相机拍照
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        if (VersionUtils.isNougatOrLater()) {
            photoTempUri = PhotoUtils.getUriForFile(this, tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoTempUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoTempUri = Uri.fromFile(tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoTempUri);
        }
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Request code 2 tells onActivityResult to send photoTempUri.
            startActivityForResult(intent, 2);
        } else {
            showToast("手机中未安装拍照应用.");
        }
    }

}
