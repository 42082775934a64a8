/*
 * Runs the launch screen: it asks for phone-state and storage permissions, then, once
 * DomainConfigChecker finishes, loads startup info, checks the app version and starts
 * TipsStartTaskService. The version result either shows a blocking update dialog or calls
 * sendMessage, which posts handler message 0 once a minimum display time, counted from init, has
 * passed. Message 0 opens the guide fragment on a first launch, or else leaves for the main screen
 * through handleJumpMain. When the union splash is shown, sendMessage posts nothing, and the
 * screen moves on through callback(), which this activity hands to the union module as its
 * Callback. The forceUpdate flag set by the dialog blocks every jump.
 */
package com.fentaren.tips.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.BuildFlavor;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.imageloader.ImageLoaderFacade;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.listener.Callback;
import com.fentaren.common.listener.PermissionListener;
import com.fentaren.common.permission.PermissionListenerHandler;
import com.fentaren.common.permission.Permissions;
import com.fentaren.common.permission.PermissionUtils;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.common.service.TipsStartTaskService;
import com.fentaren.common.utils.DeviceIdUtils;
import com.fentaren.common.utils.DialUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.tips.android.R;
import com.fentaren.tips.android.bootstrap.DomainConfigChecker;
import com.fentaren.tips.android.bootstrap.StartupConfigSaver;
import com.fentaren.tips.android.contract.SplashContract;
import com.fentaren.tips.android.entity.SplashImage;
import com.fentaren.tips.android.entity.StartUpInfo;
import com.fentaren.tips.android.presenter.SplashPresenter;
import com.fentaren.tips.app.sports.fragment.SportsGuideFragment;
import com.fentaren.tips.app.tips.fragment.TipsGuideFragment;
import com.fentaren.tips.user.entity.AppVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/app/splash")
public class SplashActivity extends BaseMVPActivity<SplashPresenter> implements View.OnClickListener, Callback, PermissionListener, SplashContract.SplashView {

    /**
     * Set when the version check returns state 2; gotoMainActivity then passes versionInfo and
     * apkDownloadUrl to the main screen as extras.
     */
    private boolean needUpdateVersionInHome = false;
    private LinearLayout llContent;
    private FrameLayout llContainer;
    private ImageView ivSplash;
    private ImageView ivSlog;

    /**
     * Kept from handleStartUpInfo so onClick can read the splash image link later; null until a
     * result is delivered.
     */
    private StartUpInfo startUpInfo;
    /**
     * Read from the "first_in_01" preference, which defaults to true when absent; callback() and a
     * non-first jump write it back as false.
     */
    private boolean isFirstIn;
    /**
     * Only set in initViews, when UrlConfig's state flag is on and the union service reports its
     * splash enabled; otherwise it stays false.
     */
    private boolean showUnion;

    private UnionModuleService unionModuleService;
    private String apkDownloadUrl;
    /**
     * Once true, handleJumpMain returns at once, so the dialog's update button is the only way
     * out.
     */
    private boolean forceUpdate;

    private String versionInfo;
    private Dialog dialog;

    /**
     * Start time from init, which sendMessage uses to work out how much of the minimum display
     * time is left.
     */
    private long timeMillis;

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        intent.getDataString();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        timeMillis = System.currentTimeMillis();
        isFirstIn = PreferenceUtils.getInstance().getBoolean("first_in_01", true);
    }

    @Override
    protected void initViews() {
        handleNotch();
        llContent = findViewById(R.id.ll_content);
        llContainer = findViewById(R.id.splash_container);
        ivSplash = findViewById(R.id.splash_image);
        ivSlog = findViewById(R.id.splash_slog);
        // On a first launch the content layout starts hidden; initGuideFragment hides it again
        // once the guide is added.
        llContent.setVisibility(isFirstIn ? View.GONE : View.VISIBLE);
        ivSplash.setImageDrawable(new ColorDrawable(Color.WHITE)); // 设置开机页的背景色
        ivSplash.setOnClickListener(this);
        if (BuildFlavor.isFlavorTwo()) ivSlog.setVisibility(View.GONE);
        // The union service is looked up only under this flag; if ARouter returns null, showUnion
        // stays false and the plain splash image is kept.
        if (UrlConfig.getInstance().isReviewState()) {
            unionModuleService = ARouter.getInstance().navigation(UnionModuleService.class);
            showUnion = unionModuleService != null && unionModuleService.isSplashEnabled();
            // With the union splash on, the activity's own splash image is hidden and llContainer
            // is handed to the union module in executeAllTask.
            ivSplash.setVisibility(showUnion ? View.GONE : View.VISIBLE);
        }
    }

    private void handleNotch() {
        // On API 28 and up the window may draw into the short-edge display cutout, so the splash
        // can cover the notch area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void loadData() {
        // Capacity 3 is only a starting size; the list grows if STORAGE_GROUP holds more entries.
        List<String> permissions = new ArrayList<>(3);
        permissions.add("android.permission.READ_PHONE_STATE");
        permissions.addAll(Arrays.asList(Permissions.STORAGE_GROUP));
        // The handler wraps this activity as its PermissionListener, and onPermissionCallback
        // starts the rest of the startup work.
        PermissionUtils.using(this)
                .addPermissions(permissions).setRequestCode(1000)
                .setCallback(new PermissionListenerHandler(getContext(), this)).request();
    }

    @Override
    public void onClick(View v) {
        // Only the splash image reacts, and only after startup info with a splash image has
        // arrived.
        if (v.getId() == R.id.splash_image && startUpInfo != null && startUpInfo.getSplashImage() != null) {
            if (!TextUtils.isEmpty(startUpInfo.getSplashImage().getLinkUrl())) {
                // Removing the pending message 0 stops the timed jump from running handleJumpMain
                // a second time.
                getHandler().removeMessages(0);
                handleJumpMain(false, false);
                // handleJumpMain runs before the page opens; if forceUpdate is set it does nothing
                // and only the page opens.
                NavigationUtils.openWebPageWithShare(startUpInfo.getSplashImage().getLinkUrl(), false);
            }
        }
    }

    @Override
    public void callback() { // 引导页结束回调
        // Runs when the guide ends, in place of a guide for flavor two, from initGuideFragment
        // when no guide fits, and as the Callback given to the union splash; clearing
        // "first_in_01" makes later launches skip the guide.
        handleJumpMain(false, false);
        PreferenceUtils.getInstance().putBoolean("first_in_01", false);
    }

    @Override
    public void onPermissionCallback(int requestCode) { // 权限认证回调
        // Startup work waits for the domain check; runOnUiThread puts executeAllTask on the main
        // thread whatever thread onFinished is called on.
        new DomainConfigChecker().checkDomains(new DomainConfigChecker.DomainCheckCallback() {
            @Override
            public void onFinished() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        executeAllTask();
                    }
                });
            }
        });
    }

    private void executeAllTask() {
        String deviceId = DeviceIdUtils.getDeviceId(); // 获取设备唯一标识符
        LogUtils.info(TAG, "设备唯一标识符：" + deviceId);

        getPresenter().loadStartUpInfo(); // 加载开机页
        getPresenter().checkAppVersion();  // 检测app版本
        TipsStartTaskService.startService();   // 开机页的异步任务
        // sendMessage posts nothing while showUnion is true, so here this activity goes in as the
        // Callback whose callback() moves the screen on.
        if (showUnion) unionModuleService.showSplash(getContext(), llContainer, this);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Message 0 is the only one handled; sendMessage posts it.
        if (msg.what == 0) {
            if (isFirstIn) { // 进入引导页
                // Flavor two has no guide and goes straight on through callback(), which also
                // clears the first-launch flag.
                if (BuildFlavor.isFlavorTwo()) {
                    callback();
                } else {
                    initGuideFragment();
                }
            } else {
                handleJumpMain(false, false);
                PreferenceUtils.getInstance().putBoolean("first_in_01", false);
            }
        }
    }

    @Override
    public void handleStartUpInfo(StartUpInfo result) {
        startUpInfo = result;
        // No image is loaded when the info is null, the union splash is showing, or the splash
        // image reports none; startUpInfo is still stored for onClick.
        if (startUpInfo != null && !showUnion && startUpInfo.getSplashImage() != null && startUpInfo.getSplashImage().haveImage()) {
            SplashImage splashImage = startUpInfo.getSplashImage();
            String normalUrl = splashImage.getImageShortUrl();
            String targetUrl = normalUrl;  // 根据屏幕显示长短屏幕展示不同的开机页。
            // Long screens get the long image when its URL is non-empty; otherwise, and on all
            // other screens, the short URL is used.
            if (ScreenUtils.isLongScreen(getContext()) && !TextUtils.isEmpty(splashImage.getImageLongUrl())) {
                targetUrl = splashImage.getImageLongUrl();
            }
            ImageLoaderFacade.loadEncodedUrl(ivSplash, targetUrl, ImageOptions.defaults());
        }
    }

    @Override
    public void handlAppVersionCheck(BaseEntity<AppVersion> result) {
        // A null result waits the long delay and a failed one the short delay; either way startup
        // goes on. Example: not a first launch and result null, so showAd is true and
        // longDelayMillis applies.
        if (result == null) {
            sendMessage(true);
        } else if (!result.isSuccess()) {
            sendMessage(false);
        } else {
            AppVersion data = result.getData();
            apkDownloadUrl = data.getDownLoadUrl();
            versionInfo = data.getVersionInfo();
            // State 0 shows the blocking update dialog and posts no message; state 2 also flags a
            // reminder for the main screen; -1, 1 and any other value move on with the short
            // delay.
            switch (data.getReturnState()) {
                case -1:
                    sendMessage(false);
                    break;
                case 0://约束性更新
                    showConstraintUpdateDialog();
                    break;
                case 1:
                    sendMessage(false);
                    break;
                case 2://提醒更新
                    needUpdateVersionInHome = true;
                    sendMessage(false);
                    break;
                default:
                    sendMessage(false);
                    break;
            }
        }
    }

    private void initGuideFragment() {
        // Message 0 can arrive after the activity has begun closing, and then no fragment is
        // added.
        if (isDestroyed() || isFinishing()) return;

        Fragment fragment = getGuideFragment();
        if (fragment != null) {
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost of losing it on restore.
            getSupportFragmentManager().beginTransaction().add(R.id.splash_content, fragment).commitAllowingStateLoss();
            ivSplash.clearAnimation();
            // Hiding llContent is posted to the view's queue, so it runs on a later pass of the UI
            // thread.
            llContent.post(new Runnable() {
                @Override
                public void run() {
                    llContent.setVisibility(View.GONE);
                }
            });
        } else {
            // With no guide for this version, the guide counts as finished at once.
            callback();
        }
    }

    private Fragment getGuideFragment() {
        // Stays null when MultiVersion is neither tips nor sports; each guide gets this activity
        // as its finish listener.
        BaseMVPFragment fragment = null;
        if (MultiVersion.isVersionForTips()) {
            fragment = new TipsGuideFragment();
            ((TipsGuideFragment) fragment).setGuideListener(this);
        } else if (MultiVersion.isVersionForSports()) {
            fragment = new SportsGuideFragment();
            ((SportsGuideFragment) fragment).setOnGuideFinishListener(this);
        }
        return fragment;
    }

    /**
     * 达到最短展示时长后发送跳转主页的消息
     */
    private void sendMessage(boolean showAd) {
        // The union splash exits through callback(), so no timed message is posted.
        if (showUnion) return;
        // First launches use noDelayMillis; otherwise showAd, which is true only for a null
        // version result, picks longDelayMillis, and false picks shortDelayMillis.
        int duration = isFirstIn ? StartupConfigSaver.noDelayMillis : (showAd ? StartupConfigSaver.longDelayMillis : StartupConfigSaver.shortDelayMillis);
        int activityCount = BaseApplication.getInstance().getActivityCount();
        // With more than one activity alive, the minimum time is skipped and the jump is
        // immediate.
        boolean isFirst = activityCount > 1;
        if (isFirst) {
            getHandler().sendEmptyMessage(0);
        } else {
            // Only the time still missing is waited: with a duration of 3000 ms and 1200 ms since
            // init, the message is delayed 1800 ms; at 3500 ms it is sent at once.
            long timeDiff = System.currentTimeMillis() - timeMillis;
            if (timeDiff >= duration) {
                getHandler().sendEmptyMessage(0);
            } else {
                getHandler().sendEmptyMessageDelayed(0, (duration - timeDiff));
            }
        }
    }

    private void handleJumpMain(boolean saveQuit, boolean forceQuit) {
        // A forced update blocks every exit, including the guide end and the splash link.
        if (forceUpdate) return;
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (!forceQuit) {
            // With UrlConfig's state flag on, the main screen opens directly; otherwise an
            // app-internal action is tried first, and the main screen is the fallback when no
            // activity in this package handles it.
            if (UrlConfig.getInstance().isReviewState()) {
                gotoMainActivity();
            } else {
                try {
                    Intent intent = new Intent("com.android.action.android_app_review");
                    intent.setPackage(getPackageName());
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    gotoMainActivity();
                }
            }
        }
        // Every call in this class passes false for both flags, so normally only the start and
        // finish steps run.
        if (saveQuit) jumpToBrowser();
        if (forceQuit) System.exit(0);
        finish();
    }

    private void gotoMainActivity() {
        try {
            Intent intent = new Intent("com.tips.action.android_app_main");
            intent.setPackage(getPackageName());
            // The push flag and its custom data bundle are forwarded only when the launch intent
            // carried the flag.
            boolean jumpFlag = getIntent().getBooleanExtra("key_push_flag", false);
            if (jumpFlag) {
                intent.putExtra("key_push_flag", true);
                intent.putExtra("key_push_custom_data", getIntent().getBundleExtra("key_push_custom_data"));
            }
            if (needUpdateVersionInHome) {
                intent.putExtra("versionInfo", versionInfo);
                intent.putExtra("apkDownloadUrl", apkDownloadUrl);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the action, its message is shown as a toast, and
            // handleJumpMain still finishes this screen.
            showToast(e.getMessage());
        }
    }

    private void showConstraintUpdateDialog() {
        // Set before the dialog shows, so no timed message or click that comes later can leave the
        // screen.
        forceUpdate = true;
        // The dialog is built once and reused if this runs again.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.version_updata))
                    .setMessage(getString(R.string.version_user_disable))
                    .setPositiveButton(getString(R.string.version_updata_now), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the download link, then ends the process.
                            jumpToBrowser();
                            System.exit(0);
                        }
                    }).create();
        }
        // Not cancelable, so back presses and outside taps leave it open and the update button is
        // the only action.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 通过url下载新版本
     */
    private void jumpToBrowser() {
        // Nothing opens when the version data gave no URL.
        if (!TextUtils.isEmpty(apkDownloadUrl))
            DialUtils.openUrl(getContext(), apkDownloadUrl);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected boolean isTranslucentForImageView() {
        return false;
    }

    @Override
    protected boolean usePageAnimation() {
        return false;
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }
}
