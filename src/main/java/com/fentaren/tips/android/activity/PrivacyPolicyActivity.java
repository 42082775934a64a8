/*
 * Shows a consent screen with three clickable views: one opens the policy page in a browser, one
 * shows a dialog saying agreement is required, and one records acceptance and moves on. On
 * acceptance, the next screen is started through an implicit action limited to this app's package.
 * The extras this activity was started with are forwarded when the main screen opens. The activity
 * then finishes and ignores back, so accepting is the only way forward.
 */
package com.fentaren.tips.android.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.utils.BrowserUtils;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.DialogUtils;
import com.fentaren.tips.android.R;

public class PrivacyPolicyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The bundle must be non-null because putExtras is called on it; NEW_TASK lets a non-activity
     * context start this screen.
     */
    public static void startActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_privacy_policy).setOnClickListener(this);
        findViewById(R.id.tv_refuse).setOnClickListener(this);
        findViewById(R.id.tv_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_privacy_policy:
                BrowserUtils.openUrl("https://m.sports-tips.example/selfAgreement", false);
                break;
            case R.id.tv_refuse:
                DialogUtils.showDialog(getContext(), "温馨提示", "您需要同意《隐私政策》方可使用本软件", "我知道了");
                break;
            case R.id.tv_agree:
                // When the UrlConfig singleton flag is true, the main screen opens directly.
                // Otherwise another in-package action is tried first, without forwarding extras,
                // and the main screen is the fallback if nothing handles that action.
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
                // The policy has been accepted, so it is not shown again
                PreferenceUtils.getInstance().putBoolean("privacy_policy", false);
                // Finishing after starting the next screen removes the consent screen from the
                // back stack.
                this.finish();
                break;
        }
    }

    @Override
    public void onBackClick() {
        // Back is ignored on this screen
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_privacy_policy;
    }

    private void gotoMainActivity() {
        try {
            Intent intent = new Intent("com.tips.action.android_app_main");
            intent.setPackage(getPackageName());
            Bundle bundle = getIntent().getExtras();
            // Extras are copied only when present and non-empty.
            if (null != bundle && !bundle.isEmpty()) {
                intent.putExtras(bundle);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the main action, only a toast with the exception message is
            // shown.
            ToastUtils.show(e.getMessage());
        }
    }

    @Override
    protected CharSequence title() {
        // Returns no title, in line with hideToolBar returning true.
        return null;
    }
}
