/*
 * Hosts a feedback web page in a WebView and posts device, app and login details as the body of
 * the first request. When the page asks for a file, onShowFileChooser keeps the WebView's callback
 * and opens a bottom popup offering camera or gallery. A choice goes through a permission request
 * and then a camera or gallery activity, and onActivityResult hands the picked image back through
 * upload. Paths that end without an image call cancelFilePathCallback, which answers the pending
 * callback with null. The holder view is shown while the popup is up and hidden when the flow
 * moves on.
 */
package com.fentaren.tips.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.listener.PermissionListener;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.permission.Permissions;
import com.fentaren.common.permission.PermissionListenerHandler;
import com.fentaren.common.permission.PermissionUtils;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.ClickThrottle;
import com.fentaren.common.utils.DeviceIdUtils;
import com.fentaren.common.utils.DeviceInfoUtils;
import com.fentaren.common.utils.MimeUtils;
import com.fentaren.common.utils.PhotoUtils;
import com.fentaren.common.utils.VersionUtils;
import com.fentaren.common.web.ErrorWebViewClient;
import com.fentaren.common.web.WebViewUtils;
import com.fentaren.common.widget.BottomPopupWindow;
import com.fentaren.tips.user.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 产品建议界面
 */
@Route(path = "/user/feedback")
public class FeedBackActivity extends BaseMVPActivity implements PermissionListener {

    private WebView webView;
    /**
     * Made visible together with the popup and hidden when a permission result arrives or the
     * choice is cancelled.
     */
    private View holder;

    private BottomPopupWindow mChouseWindow;
    /**
     * Output location of the latest camera capture; read back when request code 2 returns.
     */
    private Uri photoTempUri;

    /**
     * Pending chooser callback from the WebView; it is answered once, with an image array or null,
     * and then set to null.
     */
    ValueCallback<Uri[]> uploadFilePath;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected CharSequence title() {
        return "产品建议";
    }

    @Override
    protected void initViews() {
        WebView webView = findViewById(R.id.webpage_webview);
        this.webView = webView;
        final ProgressBar progressbar = findViewById(R.id.webpage_progressbar);
        holder = findViewById(R.id.holder);
        // Attaching a listener, even an empty one, makes the holder clickable, so it consumes taps
        // while visible.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        WebViewUtils.initSettings(webView);
        // Placed after initSettings so these two false values are the ones in effect.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.setWebViewClient(new ErrorWebViewClient(getMvpViewHelper()) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                super.shouldOverrideUrlLoading(webView, url);
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        webView.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }

                // Every other URL is loaded inside this WebView instead of an outside browser, and
                // true marks it as handled.
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (progressbar != null) {
                    // Hidden at 100 and shown again when a later load reports progress below 100.
                    if (newProgress == 100) {
                        progressbar.setVisibility(View.GONE);
                    } else {
                        if (progressbar.getVisibility() == View.GONE) {
                            progressbar.setVisibility(View.VISIBLE);
                        }
                        progressbar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(webView, newProgress);

            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the callback will be answered later, through
                // upload or cancelFilePathCallback.
                showCameraAndPhoto();
                uploadFilePath = filePath;
                return true;
            }
        });


        // The link comes from the saved preference "produce_suggestion_link", with the literal
        // used when that key is absent.
        String URL = UrlConfig.getInstance().getPreferences().getString("produce_suggestion_link", "https://support.qq.com/product/YOUR_PRODUCT_ID");
        // POST instead of GET, so the client info travels in the request body.
        webView.postUrl(URL, getClientInfoForTucao());
    }

    private void showCameraAndPhoto() {
        if (mChouseWindow == null) {
            // Built once and reused; the item index (0 for the first item, 1 for the second) goes
            // straight to checkPermissions.
            mChouseWindow = new BottomPopupWindow(this)
                    .setListAction(new BottomPopupWindow.OnItemActionListener() {
                        @Override
                        public void onItemAction(CharSequence item, int index) {
                            //权限申请
                            checkPermissions(index);
                        }
                    }, "拍照", "从相册里选取")
                    .setListAction(new BottomPopupWindow.OnCancelActionListener() {
                        @Override
                        public void onCancelAction() {
                            cancelFilePathCallback();
                        }
                    });
            // Neither focusable nor outside-touchable, so touches outside the popup do not dismiss
            // it.
            mChouseWindow.setFocusable(false);
            mChouseWindow.setOutsideTouchable(false);
        }
        holder.setVisibility(View.VISIBLE);
        mChouseWindow.show();
    }

    private void checkPermissions(int which) {
        // Index 1 requests storage with code 1004; any other index requests camera with code 1002.
        // onPermissionCallback maps these codes back to openGallery and openCapture.
        PermissionUtils.using(this)
                .addPermissions(which == 1 ? Permissions.STORAGE_GROUP : Permissions.CAMERA_GROUP)
                .setRequestCode(which == 1 ? 1004 : 1002)
                .setCallback(new PermissionListenerHandler(this, this))
                .request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from openGallery and 2 from openCapture; resultCode is checked only for 2. A
        // null gallery intent counts as a cancel.
        switch (requestCode) {
            case 1:
                if (null == data) {
                    cancelFilePathCallback();
                    return;
                }
                Uri result = data.getData();
                if (result == null) {
                    showToast("获取图片失败");
                    cancelFilePathCallback();
                } else {
                    upload(result);
                }
                break;
            case 2:
                if (resultCode != RESULT_OK) {
                    cancelFilePathCallback();
                    return;
                }
                upload(photoTempUri);
                break;
            default:
                cancelFilePathCallback();
                break;
        }
    }

    private void cancelFilePathCallback() {
        // Returns early, changing nothing, when ClickThrottle.isRapidRepeat(1000) is true.
        if (ClickThrottle.isRapidRepeat(1000)) {
            return;
        }
        LogUtils.error("cancelFilePathCallback");
        holder.setVisibility(View.GONE);
        if (uploadFilePath != null) {
            // A null value tells the WebView the choice was cancelled; clearing the field keeps it
            // from being answered twice.
            uploadFilePath.onReceiveValue(null);
            uploadFilePath = null;
        }
    }

    private void upload(Uri result) {
        if (uploadFilePath != null) {
            // The chooser callback takes an array, so the single image is wrapped in a one-element
            // array; with no pending callback the image is dropped.
            uploadFilePath.onReceiveValue(new Uri[]{result});
            uploadFilePath = null;
        }
    }

    @Override
    public void onBackClick() {
        // Back first closes the popup and cancels the pending choice, then steps back in WebView
        // history, and leaves the activity only when there is no history.
        if (mChouseWindow != null && mChouseWindow.isShowing()) {
            mChouseWindow.dismiss();
            cancelFilePathCallback();
        } else {
            if (!webView.canGoBack()) {
                ActivityUtils.hideKeyboard(this);
                super.onBackClick();
            } else {
                webView.goBack();
            }
        }
    }

    @Override
    public void onPermissionCallback(int actionId) {
        // The holder is hidden before a picker opens; action ids other than 1004 and 1002 do
        // nothing further.
        holder.setVisibility(View.GONE);
        if (actionId == 1004) {
            openGallery();
        } else if (actionId == 1002) {
            openCapture();
        }
    }

    private void openGallery() {
        Intent intent = PhotoUtils.getGalleryIntent();
        // resolveActivity returns null when no app can handle the intent, so a toast is shown
        // instead of starting a missing activity.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 1);
        } else {
            showToast("手机中未安装相册应用");
        }
    }

    private void openCapture() {
        // Yields "temp_" followed by the pattern, which itself starts with an underscore, and then
        // ".jpg", with seconds as the finest unit.
        String photoName = "temp_" + new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss")
                .format(new Date()) + ".jpg";
        File dir = MimeUtils.getDiskCacheDir(this, "image");
        File photoTempFile = new File(dir, photoName);

        // Creates the "image" cache folder when it is missing, so the camera app has a place to
        // write the file.
        if (!photoTempFile.getParentFile().exists()) {
            photoTempFile.getParentFile().mkdirs();
        }

        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        if (VersionUtils.isNougatOrLater()) {
            photoTempUri = PhotoUtils.getUriForFile(this, photoTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoTempUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            photoTempUri = Uri.fromFile(photoTempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoTempUri);
        }

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        } else {
            showToast("手机中未安装拍照应用.");
        }
    }


    /**
     * POST body of key=value pairs joined by "&", with values URL-encoded as UTF-8. User fields are
     * empty strings unless logged in with a cached login record. osVersion uses full-width
     * brackets, e.g. "model（release）". getBytes uses the platform default charset.
     */
    public byte[] getClientInfoForTucao() {
        String brand = DeviceInfoUtils.getModel();
        String system = "Android";
        String systemVer = Build.VERSION.RELEASE;
        // Channel name and app version joined by an underscore, sent as clientInfo.
        String channel = ChannelHelper.getChannelName() + "_" + AppUtils.getVersionName(this);
        String osVersion = brand + "（" + systemVer + "）";
        String imei = DeviceIdUtils.getDeviceId();

        String userName = "";
        String headPortrait = "";
        String userId = "";
        // Reads only the first cached login record and only while logged in; otherwise nickname,
        // avatar and openid go out empty.
        if (UrlConfig.getInstance().isLoggedIn()) {
            LoginRecordEntity entity = CacheRecordUtils.findFirst();
            if (entity != null) {
                userId = entity.getUserId();
                userName = entity.getUserName();
                headPortrait = entity.getHeadPortrait();
            }
        }

        String query = "clientInfo=" + encode(channel)
                + "&os=" + encode(system)
                + "&osVersion=" + encode(osVersion)
                + "&imei=" + encode(imei)
                + "&nickname=" + encode(userName)
                + "&avatar=" + encode(headPortrait)
                + "&openid=" + encode(userId);
        return query.getBytes();
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns a null field into the text "null" before encoding; UTF-8 is a
            // charset every Java platform must support, so the catch branch only passes the raw
            // text through.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
