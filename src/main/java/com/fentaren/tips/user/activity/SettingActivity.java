/*
 * Shows the settings screen: on load it asks the presenter for a version check, and
 * handlAppVersionCheck turns the reply into the version label, the clickability of the version
 * row, and the fields shouldUpdata, versionStatus, apkDownloadUrl and updataMessage. A later tap
 * on the version row reads those fields to choose between an optional update dialog and a blocking
 * one. The other rows open push settings, sharing and the about page. The exit button sends a
 * logout request, and its reply decides whether the local session is cleared.
 */
package com.fentaren.tips.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.entity.ShareModel;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.widget.VersionUpdateDialog;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.SettingContract;
import com.fentaren.tips.user.entity.AppVersion;
import com.fentaren.tips.user.presenter.SettingPresenter;
import com.fentaren.tips.user.utils.LoginHelper;
import com.umeng.socialize.UMShareAPI;

/**
 * Desc: 设置页面
 */
@Route(path = "/user/setting")
public class SettingActivity extends BaseMVPActivity<SettingPresenter> implements View.OnClickListener, SettingContract.SettingView {
    /**
     * Created on the first update tap and then reused, so it keeps the message and URL it was
     * first built with.
     */
    VersionUpdateDialog versionUpdataDialog;
    /**
     * Non-cancelable dialog used for versionStatus 0; it is also built once and then reused.
     */
    AlertDialog dialog;
    private TextView tvCheckVersion, tvExit;
    private String apkDownloadUrl;
    private String updataMessage;
    /**
     * Set true only by states 0 and 2 in handlAppVersionCheck; onClick checks it before opening
     * any update dialog.
     */
    private boolean shouldUpdata = false;
    /**
     * Stays -2 until a version result arrives; only 0 and 2 make showUpdataDialog show anything,
     * so any other value leaves a tap silent.
     */
    private int versionStatus = -2;
    private RelativeLayout rlSettingCheckVersion;
    /**
     * Filled lazily from the first cached login record on the first push-settings tap, and kept
     * for later taps.
     */
    private String customId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.setting);
    }

    @Override
    protected void initViews() {
        tvCheckVersion = (TextView) findViewById(R.id.tv_check_version);
        tvExit = (TextView) findViewById(R.id.tv_exit);
        rlSettingCheckVersion = (RelativeLayout) findViewById(R.id.rl_setting_check_version);
        findViewById(R.id.rl_setting_check_version).setOnClickListener(this);
        findViewById(R.id.rl_setting_invite_friends).setOnClickListener(this);
        findViewById(R.id.rl_setting_about_us).setOnClickListener(this);
        findViewById(R.id.rl_setting_set_push).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);

        // Shows the installed version name until handlAppVersionCheck replaces it.
        tvCheckVersion.setText(AppUtils.getVersionName(getContext()));

        //未登录时隐藏退出登录按钮
        boolean isLoggedIn = UrlConfig.getInstance().isLoggedIn();
        if (!isLoggedIn) {
            tvExit.setVisibility(View.GONE);
        }
    }


    @Override
    protected void loadData() {
        // The reply arrives later in handlAppVersionCheck; until then the version fields keep
        // their defaults and tapping the version row does nothing.
        getPresenter().checkAppVersion();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Repeated taps on the same view within the throttle window are dropped before any action
        // runs.
        if (CallThrottle.isFastClick(i)) {
            return;
        }
        if (i == R.id.rl_setting_check_version) {//检查更新
            // All three conditions must hold: state 2 with a download URL and a version note shows
            // the dialog, while state 2 with an empty note shows nothing.
            if (shouldUpdata && !TextUtils.isEmpty(apkDownloadUrl) && !TextUtils.isEmpty(updataMessage)) {
                showUpdataDialog();
            }
        } else if (i == R.id.rl_setting_set_push) {//推送与提醒
            // If no login record is cached, customId stays empty and the push screen is opened
            // with it as it is.
            if (TextUtils.isEmpty(customId)) {
                LoginRecordEntity firstRecord = CacheRecordUtils.findFirst();
                if (firstRecord != null) {
                    customId = firstRecord.getUserId();
                }
            }
            ARouter.getInstance().build("/push/setting/notify").withString("customId", customId).navigation();
        } else if (i == R.id.rl_setting_invite_friends) {//跳转分享
            showShare();
        } else if (i == R.id.rl_setting_about_us) {//关于我们
            AboutUsActivity.startActivity(getContext());
        } else if (i == R.id.tv_exit) {//退出登录
            exitLogin();
        }
    }

    private void showUpdataDialog() {
        //状态0：当前版本禁用 状态2：当前版本有更新
        if (versionStatus == 2) {
            if (versionUpdataDialog == null) {
                versionUpdataDialog = VersionUpdateDialog.newInstance(updataMessage, apkDownloadUrl);
            }
            versionUpdataDialog.show(getSupportFragmentManager(), "");
        } else if (versionStatus == 0) {
            if (dialog == null) {
                dialog = new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.version_updata))
                        .setMessage(getString(R.string.version_user_disable))
                        .setPositiveButton(getString(R.string.version_updata_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                jumpToBroswerAndExitApp();
                            }
                        }).create();
            }
            // Applied on every show, so back presses and outside taps cannot close the blocking
            // dialog; its only button opens the download URL.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Hands apkDownloadUrl to whatever activity handles ACTION_VIEW for that URI; it relies on
     * handlAppVersionCheck having stored the URL.
     */
    private void jumpToBroswerAndExitApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(apkDownloadUrl);
        intent.setData(content_url);
        startActivity(intent);
    }


    /**
     * 邀请好友
     */
    private void showShare() {
        // Fixed share payload; shareType SHARE_URL marks it as a link share for NavigationUtils.
        ShareModel shareModel = new ShareModel();
        shareModel.appName = AppUtils.getAppName(getContext());
        shareModel.title = "title";
        shareModel.content = "content";
        shareModel.targetUrl = "https://developer.umeng.com/docs/66632/detail/66639";//分享的链接
        shareModel.urlPrefix = "";//邀请码url
        shareModel.shareType = ShareModel.SHARE_URL;
        NavigationUtils.shareModel(getContext(), shareModel);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, so callbacks for shares started from this screen
        // are delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handlAppVersionCheck(AppVersion bean) {
        // Clears any highlight left by an earlier result, so states 1 and -1 and unknown states
        // show plain text.
        tvCheckVersion.setBackground(null);
        //状态0：当前版本禁用 状态2：当前版本有更新
        switch (bean.getReturnState()) {
            // Same highlight as state 2; only versionStatus differs, and it later selects the
            // blocking dialog instead of the optional one.
            case 0:
                tvCheckVersion.setText(getString(R.string.setting_version_has_new));
                tvCheckVersion.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_version_check_tip));
                tvCheckVersion.setTextColor(Color.parseColor("#FF5C5C"));
                shouldUpdata = true;
                versionStatus = 0;
                break;
            case 1:
                tvCheckVersion.setText(getString(R.string.setting_version_is_new));
                // States 1 and -1 and any unknown value disable the row, so onClick never fires
                // for it.
                rlSettingCheckVersion.setClickable(false);
                break;
            case 2:
                tvCheckVersion.setText(getString(R.string.setting_version_has_new));
                tvCheckVersion.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_version_check_tip));
                tvCheckVersion.setTextColor(Color.parseColor("#FF5C5C"));
                shouldUpdata = true;
                versionStatus = 2;
                break;
            case -1:
                tvCheckVersion.setText(AppUtils.getVersionName(getContext()));
                rlSettingCheckVersion.setClickable(false);
                break;
            default:
                rlSettingCheckVersion.setClickable(false);
                tvCheckVersion.setText(AppUtils.getVersionName(getContext()));
                break;
        }
        // Stored for every state, but read only when shouldUpdata is true.
        apkDownloadUrl = bean.getDownLoadUrl();
        updataMessage = bean.getVersionInfo();
    }


    /**
     * 退出登录
     */
    private void exitLogin() {
        // logout is called with the fixed argument "1"; onNext receives the raw reply and casts it
        // to BaseEntity.
        subscribe(HttpManager.getInstance().createApi(AccountApi.class).logout("1"), new HttpObserver(getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                // Request failures go to the base activity's shared handler, and no local state
                // changes.
                SettingActivity.this.handleException(e);
            }

            public void handleResult(BaseEntity result) {
                // Only a successful reply clears the local login through LoginHelper; otherwise
                // the server message is shown and the user stays logged in.
                if (result.isSuccess()) {
                    SettingActivity.this.showToast(R.string.login_out_success);
                    LoginHelper.logout(SettingActivity.this.getContext(), false, true);
                } else {
                    SettingActivity.this.showToast(result.getMessage());
                }
            }

        });
    }


}
