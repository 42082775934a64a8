/*
 * Main tabbed screen. A non-swipeable pager holds the tab fragments, a bottom navigation bar picks
 * the page, and fragments that implement ToggleListener are told when they become shown or hidden
 * and when connectivity changes. Tab titles, icons and fragments come from TabManager in loadData,
 * which runs again when the review-state event arrives. On launch the intent may carry an update
 * prompt, limited to once per 48 hours, and push data that is routed to its target screen. A
 * network receiver holding the activity weakly forwards connectivity changes; back needs two
 * presses within two seconds to exit the app.
 */
package com.fentaren.tips.android.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.listener.ToggleListener;
import com.fentaren.common.umeng.TabCodes;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.AppManager;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.VersionUpdateDialog;
import com.fentaren.tips.android.R;
import com.fentaren.tips.android.tabs.TabManager;
import com.fentaren.tips.android.weight.BottomNavigationBar;
import com.fentaren.tips.push.handler.PushLinkRouter;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
@Route(path = "/app/main")
public class MainActivity extends BaseMVPActivity implements View.OnClickListener, EventCallback<Integer>, BottomNavigationBar.OnTabSelectedListener {

    // 再点一次退出的时间（2秒为限制进行再点一次退出）
    private long mExitStartTime = 0L;
    // 主界面能默认选中的标签
    private int defaultSelectTab = -1;
    ValueAnimator downwardValueAnimator;
    private SimpleFragmentPagerAdapter mFragmentPagerAdapter;
    //ViewPager
    private ScrollViewPager mViewPager;
    //底部导航
    private BottomNavigationBar bottomNavigationBar;
    //标签名称集合
    private List<String> tabNames;
    //Fragment列表
    private List<Fragment> mFragments;
    // 上一次选中的fragment index
    private int currentSelectPos = 0;
    /**
     * Registered in registerReceivers and unregistered in unregisterReceivers; it holds only a
     * weak reference to this activity.
     */
    private NetworkChangeReceiver mainReceiver;
    // 第一次是否改变
    private boolean isFirstChange = true;

    @Override
    protected void registerReceivers() {
        super.registerReceivers();
        mainReceiver = new NetworkChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mainReceiver, filter);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);

        handleCheckAppVerison(intent);

        handlePushMessageAndOpenActivity(intent);

        // -1 means no tab was requested; initViews only applies values above -1.
        defaultSelectTab = getIntent().getIntExtra("KEY_MAIN_DEFAULT_SELECT_TAB", -1);
    }

    /**
     * 检测App的版本
     */
    private void handleCheckAppVerison(Intent intent) {
        String versionInfo = intent.getStringExtra("versionInfo");
        String apkDownloadUrl = intent.getStringExtra("apkDownloadUrl");
        // Both extras must be present. Example: a dialog last shown at time T is skipped at T plus
        // 47 hours, since the difference is below 172800000, and shown at T plus 49 hours; the
        // stored default of 0 means it always shows the first time.
        if (!TextUtils.isEmpty(versionInfo) && !TextUtils.isEmpty(apkDownloadUrl)) {
            // 显示更新版本的Dialog
            // 获取上一次显示的时间
            long lastShowTime = UrlConfig.getInstance().getPreferences()
                    .getLong("updata_dialog_show_time", 0);
            // 和当前时间做比较
            long currentTimeMillis = System.currentTimeMillis();
            // 和当前时间差是否在48小时（2 * 24 * 60 * 60 * 1000毫秒）之间
            // 如果小于48小时，说明从上一次显示到现在，还小于48小时，就不再提示
            if (currentTimeMillis - lastShowTime < 172800000L) {
                // 不展示
                return;
            }
            showUpdataVersionDialog(versionInfo, apkDownloadUrl);
        }
    }

    /**
     * 处理Push消息，并且打开对应的界面
     *
     * @param intent
     */
    private void handlePushMessageAndOpenActivity(Intent intent) {
        boolean isPushFlag = intent.getBooleanExtra("key_push_flag", false);
        // Only push-launched intents are routed, and only when their custom data bundle is
        // present.
        if (isPushFlag) {
            Bundle customData = intent.getBundleExtra("key_push_custom_data");
            // 路由到目标Activity界面
            if (customData == null) {
                return;
            }
            PushLinkRouter.openLink(customData);
        }
    }

    /**
     * 显示更新版本的Dialog
     *
     * @param versionInfo
     * @param apkDownloadUrl
     */
    private void showUpdataVersionDialog(String versionInfo, String apkDownloadUrl) {
        // 显示升级的Dialog
        VersionUpdateDialog versionUpdateDialog = VersionUpdateDialog.newInstance(versionInfo, apkDownloadUrl);
        // The time is stored as soon as the dialog is shown, whatever the user does with it, which
        // starts the next 48-hour window.
        versionUpdateDialog.show(getSupportFragmentManager(), "");
        // 把展示时间记录下来
        UrlConfig.getInstance().getPreferences().edit()
                .putLong("updata_dialog_show_time", System.currentTimeMillis())
                .apply();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        mViewPager = (ScrollViewPager) findViewById(R.id.main_view_pager);
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        // Swiping is off, so pages change only through the bottom bar, the tab-change event or
        // code that calls onTabSelected.
        mViewPager.setPagingEnabled(false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Each page change notifies the fragments through onFragmentSelected.
                onFragmentSelected(position);
            }
        });
        bottomNavigationBar.setTabSelectedListener(this);

        // 延迟去检查网络状态
        mViewPager.postDelayed(new Runnable() {
            // Runs 300 ms after initViews and reports only a disconnected state; because
            // onNetChanged drops its first call, this report is lost when it is the first one.
            @Override
            public void run() {
                // 判断网络状态
                if (!NetworkHelper.isNetworkAvailable(MainActivity.this.getContext())) {
                    // 网络断开
                    MainActivity.this.onNetChanged(false);
                }
            }
        }, 300);

        // Applies a tab requested through the launching intent's extra.
        if (defaultSelectTab > -1) {
            bottomNavigationBar.updateTabStatus(defaultSelectTab);
        }
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        super.loadData();

        // Titles, icons and fragments are used as parallel lists, matched by index in
        // onFragmentSelected.
        TabManager tabManager = TabManager.create(this.getContext());
        // 加载到底底部的TabItem
        tabNames = tabManager.getTabTitles();
        mFragments = tabManager.getTabFragments();

        bottomNavigationBar.updateIconAndTitle(tabNames, tabManager.getTabIcons());
        bottomNavigationBar.updateTextColor(ContextCompat.getColorStateList(getContext(), tabManager.getTabTextColor()));
        // The adapter is created once; later calls, such as after the review-state event, hand it
        // the new fragment list instead. Afterwards the home tab is selected and
        // onFragmentSelected is called directly, since the pager reports no page change when it is
        // already on that page.
        if (mFragmentPagerAdapter == null) {
            mFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
            mViewPager.setAdapter(mFragmentPagerAdapter);
        } else {
            // 更新本身的fragments，重新设置状态的更新
            mFragmentPagerAdapter.updateFragments(mFragments, true);
        }

        // 首先去选中home页
        onTabSelected(0);
        // 主动触发界面状态管理
        onFragmentSelected(mViewPager.getCurrentItem());
    }


    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected boolean usePageAnimation() {
        return false;
    }

    @Override
    protected CharSequence title() {
        return null;
    }

    @Override
    protected boolean useStatusBarDarkFont() {
        // 使用黑色状态栏字体
        return true;
    }

    @Override
    protected boolean isTranslucentForImageView() {
        return false;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onBackClick() {
        // The first press records the time and shows a toast; a second press within 2000 ms exits.
        // Example: press at 10000 ms, then at 11500 ms gives a difference of 1500, so the app
        // exits; a second press at 12500 ms only shows the toast again.
        if ((System.currentTimeMillis() - mExitStartTime) > 2000) {
            mExitStartTime = System.currentTimeMillis();
            showToast(StringUtils.format("再按一次离开%s!", AppUtils.getAppName(getContext())));
        } else {
            // 退出整个程序
            UmengHelper.killProcess(getContext());
            // After the process hook in the analytics helper, AppManager is asked to exit before
            // this screen closes.
            AppManager.getInstance().exit();
            super.onBackClick();
        }
    }

    @Override
    protected void onResume() {
        // After super, the last tab is selected again so the pager matches the bar on return.
        super.onResume();
        // 重新选中当前的标签
        onTabSelected(currentSelectPos);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 初始化底部Button的Animator
     * 主要是作用于ViewPager和BottomNavigationBar同步移动
     *
     * @param animation
     */
    private void initBottonBarAnimator(ValueAnimator animation) {
        // Moves the bar and pager in opposite directions: at 0 the bar sits at margin 0 and the
        // pager leaves 50 dp for it; at 1 the bar is pushed 50 dp below the edge and the pager
        // fills the space.
        float animatedValue = (float) animation.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                bottomNavigationBar.getLayoutParams();
        layoutParams.bottomMargin = (int) (DisplayUtils.dpToPx(-50) * animatedValue);
        bottomNavigationBar.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)
                mViewPager.getLayoutParams();
        layoutParams2.bottomMargin = (int) (DisplayUtils.dpToPx(50) * (1 - animatedValue));
        mViewPager.setLayoutParams(layoutParams2);
    }


    @Override
    public void onTabSelected(int position) {
        // Called by the bottom bar, loadData and onResume; without smooth scrolling the page
        // switches at once, and the pager's page listener then notifies the fragments.
        currentSelectPos = position;
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * 主界面的Fragment选中
     */
    private void onFragmentSelected(int currentPos) {
        // There is nothing to notify before loadData has built the fragment list.
        if (mFragments == null || mFragments.size() == 0) {
            return;
        }

        // 筛除不属于该次fragment切换事件
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            // Fragments without ToggleListener are skipped, but their indexes still count as tab
            // positions.
            if (!(fragment instanceof ToggleListener)) {
                // 如果不是该子类，就不处理
                continue;
            }
            // 是否当前选中
            boolean isSelect = (currentPos == i);
            ((ToggleListener) fragment).onResult(isSelect);
            // 选中状态发生改变
            if (isSelect) {
                // 统计选项卡事件
                String keyString = TabCodes.codeOf(tabNames.get(i));
                // TabCodes maps the tab's title to an analytics code; titles without a code are
                // not recorded.
                if (!TextUtils.isEmpty(keyString)) {
                    UmengHelper.recordEvent(getContext(), keyString);
                }
                LogUtils.info(TAG, "选中fragment发生改变：fragment = " + fragment.getClass().getName());
            }
        }
    }

    /**
     * 网络状态发生改变
     *
     * @param state
     */
    private void onNetChanged(boolean state) {
        // The first notification is always swallowed, whether it comes from the receiver or from
        // the 300 ms check in initViews; for example, a disconnect reported first reaches no
        // fragment.
        if (isFirstChange) {
            isFirstChange = false;
            return;
        }

        if (mFragments == null || mFragments.size() == 0) {
            return;
        }

        // 通知实现了监听的fragment
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (!(fragment instanceof ToggleListener)) {
                // 如果不是该子类，就不处理
                continue;
            }
            ((ToggleListener) fragment).onStateChanged(state);
        }
        LogUtils.info(TAG, "网络状态发生改变：state = " + state);
    }

    @Override
    protected void unregisterReceivers() {
        super.unregisterReceivers();
        // Paired with the registration in registerReceivers.
        unregisterReceiver(mainReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottomNavigationBar != null) {
            bottomNavigationBar.destroy();
        }
    }

    @Override
    protected boolean useEventBus() {
        // Enables delivery to onEventMainThread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage<Integer> event) {
        String action = event.getAction();
        // tab_change carries the tab index as its Integer payload; update_review is posted by the
        // review switch in DebugActivity.
        if ("com.tips.action.tab_change".equals(action)) {
            if (bottomNavigationBar != null) {
                bottomNavigationBar.updateTabStatus(event.getEventObject());
            }
        } else if ("com.tips.action.update_review".equals(action)) {
            // 更新审核的问题
            loadData();
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; the weak reference lets the
     * activity be collected even while the receiver is registered.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {

        private WeakReference<MainActivity> activityRef;

        /**
         * 网络广播接收器
         *
         * @param activity
         */
        public NetworkChangeReceiver(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final MainActivity activity = activityRef.get();
            // Broadcasts arriving after the activity was collected are ignored.
            if (activity == null) {
                return;
            }

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // 网络发生改变
                boolean networkConnected = NetworkHelper.isNetworkAvailable(activity);
                activity.onNetChanged(networkConnected);
            }
        }
    }
}
