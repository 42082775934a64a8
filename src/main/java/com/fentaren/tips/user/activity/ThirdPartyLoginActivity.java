/*
 * Runs the social sign-in screen, which startThirdLoginActicity starts for a result. Tapping a
 * platform icon shows a loading dialog and asks the share SDK for that platform's user info.
 * authListener maps the platform to a code and name and sends the openid, access token and unionid
 * to the presenter. The presenter's answer arrives in handResult. For an account already bound it
 * returns RESULT_OK; otherwise it opens the phone-binding screen with the saved auth data.
 * onActivityResult forwards results to UMShareAPI so the SDK can report back.
 */
package com.fentaren.tips.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaeger.library.StatusBarUtil;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.PackageConfig;
import com.fentaren.common.dialog.LoadingDialog;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.contract.ThirdPartyLoginContract;
import com.fentaren.tips.user.entity.ThirdQuickLoginResult;
import com.fentaren.tips.user.presenter.ThirdPartyLoginPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdPartyLoginActivity extends BaseMVPActivity<ThirdPartyLoginPresenter> implements View.OnClickListener, ThirdPartyLoginContract.ThirdPartyLoginView {
    private LoadingDialog mDialogProvider;
    private RelativeLayout rlLoginByQq;
    private RelativeLayout rlLoginBySina;
    /**
     * Holds the last auth map from onComplete; handResult reads it, so it must be set before the
     * presenter answers.
     */
    private Map<String, String> thirdData;
    /**
     * Receives callbacks from UMShareAPI.getPlatformInfo; the same listener serves all three
     * platform buttons.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            thirdData = map;
            String plateformName = "";
            String plateform = "";
            // Platform codes sent to the presenter are WEIXIN "1", QQ "2" and SINA "3"; any other
            // media leaves both strings empty.
            switch (share_media) {
                case SINA:
                    // SINA returns its id under "uid", so it is copied to "openid" to match the
                    // key read below; map is the same object stored in thirdData, so the copy also
                    // reaches the bind screen.
                    map.put("openid", map.get("uid"));
                    plateformName = "weiBo";
                    plateform = "3";
                    break;
                case QQ:
                    plateformName = "qq";
                    plateform = "2";
                    break;
                case WEIXIN:
                    plateformName = "weChat";
                    plateform = "1";
                    break;
            }
            getPresenter().loginWithThirdParty(plateform, plateformName, map.get("openid"), map.get("access_token"), map.get("unionid"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Dismisses only while the activity is alive, so the dialog is not touched on a
            // finishing or destroyed activity.
            if (mDialogProvider != null && mDialogProvider.isShowing() && !getContext().isFinishing() && !getContext().isDestroyed()) {
                mDialogProvider.dismiss();
            }
            ToastUtils.show("失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            if (mDialogProvider != null && mDialogProvider.isShowing() && !getContext().isFinishing() && !getContext().isDestroyed()) {
                mDialogProvider.dismiss();
            }
            ToastUtils.show("登录取消");

            // Hides the keyboard 300 ms later, through the activity's handler.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityUtils.hideKeyboard(getContext());
                }
            }, 300);
        }
    };


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_third_party_login;
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected boolean isTranslucentForImageView() {
        return false;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected void initViews() {
        rlLoginByQq = (RelativeLayout) findViewById(R.id.rl_login_by_qq);
        rlLoginBySina = (RelativeLayout) findViewById(R.id.rl_login_by_sina);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.iv_login_by_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_by_sina).setOnClickListener(this);
        findViewById(R.id.iv_login_by_wechat).setOnClickListener(this);
        StatusBarUtil.setTranslucent(this, 0);
        // Created once; it is shown on login taps in onClick and dismissed in onResume and in the
        // error and cancel callbacks.
        mDialogProvider = new LoadingDialog(getContext());

        // Under package configuration three or four, the QQ and SINA rows are hidden, leaving the
        // WEIXIN entry.
        if (PackageConfig.isPackageFour()||PackageConfig.isPackageThree()) {
            rlLoginByQq.setVisibility(View.GONE);
            rlLoginBySina.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (CallThrottle.isFastClick(id)) {
            return;
        }
        // Shown for every login tap that passes the throttle. onResume dismisses it, so
        // it also closes when the user returns from the platform's authorization screen.
        if (mDialogProvider != null && id != R.id.btn_back) {
            mDialogProvider.show();
        }
        if (id == R.id.btn_back) {
            onBackClick();
        } else if (id == R.id.iv_login_by_qq) {
            goQQ();
        } else if (id == R.id.iv_login_by_sina) {
            goSina();
        } else if (id == R.id.iv_login_by_wechat) {
            goWeChat();
        }
    }

    private void goWeChat() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private void goSina() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
    }

    private void goQQ() {
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mDialogProvider != null) {
            mDialogProvider.dismiss();
        }
    }

    /**
     * RESULT_OK reaches the caller only when handResult reports an existing binding.
     */
    public static void startThirdLoginActicity(Activity ac, int requestCode) {
        Intent intent = new Intent(ac, ThirdPartyLoginActivity.class);
        ac.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result to the share SDK, which uses it to report back to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handResult(boolean isBinderResult, ThirdQuickLoginResult thirdQuickLoginResult, String plateform, String plateformName) {
        // When isBinderResult is true the account is already linked, so the screen finishes with
        // RESULT_OK without any bind call.
        if (isBinderResult) {//直接登录：不需要调用绑定接口
            setResult(RESULT_OK);
            ToastUtils.show("登录成功");
            finish();
        } else {//走第三方注册流程
            // thirdData is null only when onComplete has not yet run in this activity instance.
            if (thirdData != null) {
                ThirdBindPhoneActicity.startThirdBindPhoneActicity(this, thirdData, plateform, plateformName);
            } else {
                showToast("第三方数获取为空");
            }
        }

    }


}
