/*
 * About screen that shows the service phone and the app version, and opens a dialer when the phone
 * line is tapped. initViews fills the two text views and throttles phone taps by view id. It then
 * wires the logo so that either a multi-click gesture or a press held for LONG_CLICK ms opens the
 * /app/debug route. Both gestures do this only when BuildConfigProvider reports a debug build.
 */
package com.fentaren.tips.user.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.listener.MultiClickListener;
import com.fentaren.common.throttle.CallThrottle;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.DialUtils;
import com.fentaren.common.utils.LongPressTouchHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.user.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

    //长按激活后台调试模式
    private static final long LONG_CLICK = 6000L;

    public static void startActivity(Context context) {
        Intent mIntent = new Intent(context, AboutUsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-Activity context such as the
        // application context.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.about_us);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        final TextView phoneView = findViewById(R.id.tv_service_phone);
        final TextView versionView = findViewById(R.id.tv_app_version);

        String serverPhone = UrlConfig.getInstance().getFormattedServicePhone();
        // Only visibility depends on the number being empty; the text is set from the template
        // either way.
        phoneView.setVisibility(TextUtils.isEmpty(serverPhone) ? View.GONE : View.VISIBLE);
        phoneView.setText(String.format(getString(R.string.service_phone), serverPhone));

        versionView.setText(AppUtils.getVersionName(this));

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when CallThrottle flags this tap on the view id as too fast.
                if (CallThrottle.isFastClick(v.getId())) {
                    return;
                }
                // Dials the raw service phone, not the formatted one shown on screen.
                String phone = UrlConfig.getInstance().getServicePhone();
                DialUtils.dial(getContext(), phone);
            }
        });

        initDebugMode();
    }

    private void initDebugMode() {
        ImageView logoView = findViewById(R.id.iv_logo);
        logoView.setOnClickListener(new MultiClickListener(5, 600L, 1500L) {
            @Override
            protected void onMultiClick(View v) {
                // Both gestures check isDebug when they fire, so in a non-debug build the logo
                // taps and long press do nothing.
                if (!BuildConfigProvider.isDebug()) {
                    return;
                }
                openDebugMode();
            }
        });

        LongPressTouchHelper.attachLongPress(logoView, LONG_CLICK, new Runnable() {
            @Override
            public void run() {
                if (!BuildConfigProvider.isDebug()) {
                    return;
                }
                openDebugMode();
            }
        });

    }

    private void openDebugMode() {
        ToastUtils.show("恭喜您打开调试模式");
        ARouter.getInstance().build("/app/debug")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }
}
