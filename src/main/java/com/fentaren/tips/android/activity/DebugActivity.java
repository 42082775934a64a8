/*
 * Debug screen that shows build and channel details and lets a tester flip the review flag and
 * verbose logging, switch the API domain set, and open any URL through the app's router. Switch
 * changes take effect at once through shared singletons. The review change is also posted as an
 * event, which the main screen answers by reloading its tabs. A domain switch is only persisted,
 * followed by a forced logout, and needs an app restart to apply. The last opened URL is kept in
 * preferences so the field is prefilled on the next visit.
 */
package com.fentaren.tips.android.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mobstat.IIgnoreAutoTrace;
import com.gyf.barlibrary.ImmersionBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.event.EventBusHelper;
import com.fentaren.common.entity.DomainConfig;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.ActivityUtils;
import com.fentaren.common.utils.ChannelHelper;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.UrlUtils;
import com.fentaren.tips.android.R;
import com.fentaren.tips.user.utils.LoginHelper;

/**
 * 调试模的界面
 */
@Route(path = "/app/debug")
public class DebugActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, IIgnoreAutoTrace {

    /**
     * Holds the URL to open; both the Enter-key handler and the open button read it through
     * startOpenUrl.
     */
    private EditText edtUrl;
    /**
     * Read by changeDomain to decide which domain set gets saved.
     */
    private RadioGroup rgSwtchDomain;

    @Override
    protected CharSequence title() {
        // The suffix reflects the build type, so the screen can be told apart in debug and release
        // builds.
        return StringUtils.format("调试模式(%s)", BuildConfigProvider.isDebug() ? "Debug" : "Release");
    }

    @Override
    protected void initStatusBar() {
        // The keyboard mode pans the window instead of resizing it and keeps the keyboard hidden
        // on entry, so the focused field stays visible without a layout change.
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                .navigationBarEnable(false);
        mImmersionBar.init();
    }

    @Override
    protected void initViews() {
        // 上次打包时间
        ((TextView) findViewById(R.id.debug_releasetime)).setText(StringUtils.format("打包时间：%s", BuildConfigProvider.getBuildTime()));
        // 程序的包名
        ((TextView) findViewById(R.id.debug_applicationid)).setText(StringUtils.format("ApplicationId：%s", getPackageName()));
        // 当前使用的域名
        ((TextView) findViewById(R.id.debug_current_domain)).setText(StringUtils.format("当前域名：%s", UrlConfig.getInstance().getApiUrl()));
        // 版本名称
        ((TextView) findViewById(R.id.debug_version_name)).setText(StringUtils.format("版本名称：V%s", BuildConfigProvider.getVersionName()));
        // 版本号
        ((TextView) findViewById(R.id.debug_version_code)).setText(StringUtils.format("版本号：%d", BuildConfigProvider.getVersionCode()));
        // source
        ((TextView) findViewById(R.id.debug_source)).setText(StringUtils.format("source：%s", ChannelHelper.getSourceId()));
        // 渠道
        ((TextView) findViewById(R.id.debug_channel)).setText(StringUtils.format("渠道：%s", ChannelHelper.getChannelName()));
        // 审核开关
        SwitchButton sbReview = (SwitchButton) findViewById(R.id.debug_sb_review);
        // The current state is applied before the listener is attached, so this initial setChecked
        // does not run onCheckedChanged and cannot re-save or re-post the same value.
        sbReview.setChecked(UrlConfig.getInstance().isReviewState());
        sbReview.setOnCheckedChangeListener(this);
        // 调试Log开关
        SwitchButton sbDebug = (SwitchButton) findViewById(R.id.debug_sb_debug);
        sbDebug.setChecked(BaseApplication.isDebugModel());
        sbDebug.setOnCheckedChangeListener(this);
        // 域名切换相关
        RadioButton rbDomainOnline = (RadioButton) findViewById(R.id.debug_rb_domain_online);
        rbDomainOnline.setText(StringUtils.format("生产环境(%s)", "https://api.prod.example"));
        RadioButton rbDomainTest1 = (RadioButton) findViewById(R.id.debug_rb_domain_test1);
        rbDomainTest1.setText(StringUtils.format("测试环境(%s)", "http://api.test.example"));
        rgSwtchDomain = (RadioGroup) findViewById(R.id.debug_rg_switch_domain);
        // The test entry is preselected whatever domain is in use; the domain actually in use is
        // only shown in the label above.
        rgSwtchDomain.check(R.id.debug_rb_domain_test1);
        // 打开Url相关
        edtUrl = (EditText) findViewById(R.id.debug_edt_url);
        edtUrl.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是Enter键，且是Up事件
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-up of Enter opens the URL, so one press triggers a single open;
                    // returning true marks it handled, while other keys and the key-down fall
                    // through to the field.
                    startOpenUrl();
                    return true;
                }
                return false;
            }
        });
        // Restores the URL saved by the last successful open, or a bare scheme prefix the first
        // time, and the cursor is placed after it so typing appends.
        String testUrl = PreferenceUtils.getInstance().getString("debug_url_test", "http://");
        edtUrl.setText(testUrl);
        // 把光标移动到最后
        edtUrl.setSelection(edtUrl.length());
        // 按钮点击相关
        findViewById(R.id.debug_btn_switch_domain).setOnClickListener(this);
        findViewById(R.id.debug_btn_open_url).setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.fixInputMethodLeak(BaseApplication.getInstance());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.debug_btn_switch_domain) {
            changeDomain();
            return;
        }
        if (id == R.id.debug_btn_open_url) {
            startOpenUrl();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // The review switch persists the flag and posts an update event that MainActivity handles
        // by calling loadData, which rebuilds its tab list and fragments.
        if (id == R.id.debug_sb_review) {
            // 是审核开关
            UrlConfig.getInstance().setReviewState(isChecked);
            // 刷新
            EventBusHelper.postEvent("com.tips.action.update_review");
            ToastUtils.show("审核" + (isChecked ? "通过" : "未通过"));
        } else if (id == R.id.debug_sb_debug) {
            // 是调试开关
            BaseApplication.setDebugModel(isChecked);
            // 初始化Log及retrofit
            LogUtils.getInstance().setDebug(isChecked);
            // The debug flag goes to the application, the logger and the HTTP layer in turn, so
            // all three agree.
            HttpManager.getInstance().setDebug(isChecked);
            ToastUtils.show("调试模式" + (isChecked ? "开启" : "关闭"));
        }
    }

    @Override
    public void onBackClick() {
        ActivityUtils.hideKeyboard(this);
        super.onBackClick();
    }

    /**
     * 切换域名
     */
    private void changeDomain() {
        // If neither radio button is checked, the three environment URLs stay unset and only the
        // two shared file URLs below are filled in.
        DomainConfig domainConfig = new DomainConfig();
        int resId = rgSwtchDomain.getCheckedRadioButtonId();
        if (resId == R.id.debug_rb_domain_online) {
            domainConfig.setApiUrl("https://api.prod.example");
            domainConfig.setStaticFileUrl("https://m.prod.example/");
            domainConfig.setDynamicFileUrl("https://file.prod.example/");
        } else if (resId == R.id.debug_rb_domain_test1) {
            domainConfig.setApiUrl("http://api.test.example");
            domainConfig.setStaticFileUrl("http://file.test.example/");
            domainConfig.setDynamicFileUrl("http://file.test.example/");
        }
        // These two URLs are the same for both environments.
        domainConfig.setLoFileUrl("https://lo.prod.example/");
        domainConfig.setZlkFileUrl("https://zlk.prod.example/");
        // 保存URL配置信息
        UrlConfig.getInstance().saveDomains(domainConfig);
        // The saved domains do not reach the running process, hence the restart prompt; the user
        // is then logged out.
        ToastUtils.show("域名配置已经更新，请重启程序完成配置。");
        // 自动注销登录
        LoginHelper.logout(getContext(), true, true);
    }

    /**
     * 开始打开Url
     */
    private void startOpenUrl() {
        ActivityUtils.hideKeyboard(this);
        // The keyboard is hidden first and the field is read 100 ms later on the field's handler,
        // so the hide runs before navigation starts.
        edtUrl.postDelayed(new Runnable() {
            @Override
            public void run() {
                String uri = edtUrl.getText().toString().trim();
                if (UrlUtils.isEmpty(uri)) {
                    ToastUtils.show("请输入要打开的Url");
                    return;
                }
                // Only a non-empty, normalized URL is saved, so the next prefill is what was
                // actually opened.
                uri = UrlUtils.normalize(uri);
                // 保存该url，下次重新进入
                PreferenceUtils.getInstance().putString("debug_url_test", uri);
                LogUtils.info(TAG, "要打开的Url：" + uri);
                NavigationUtils.openRouteWithTitle("测试", uri);
            }
        }, 100);
    }
}
