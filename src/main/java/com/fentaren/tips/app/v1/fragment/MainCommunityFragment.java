/*
 * Community tab of the main screen: it sizes a status bar spacer, puts a centered title in a
 * transparent toolbar, and builds its two social pages only when the tab first becomes visible.
 * The tabsLoaded flag makes that build happen once, using the tab strip and pager found in
 * initViews. It also subscribes to logout events on the main thread and opens the login screen
 * when one arrives.
 */
package com.fentaren.tips.app.v1.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevio.sports.fitness.activity.LoginActivity;
import com.lormevio.sports.fitness.fragments.SocialFollowFragment;
import com.lormevio.sports.fitness.fragments.SocialPopularFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.v1.R;
import com.pelrorex.tryfits.common.application.RegisteredApplication;
import com.pelrorex.tryfits.common.data.eventData.LogOutData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 社区首页tab Fragment
 */
public class MainCommunityFragment extends MainTabFragment {

    /**
     * Tab order must match the fragment order in createFragments: index 0 is the follow page,
     * index 1 the popular page.
     */
    private static final String[] TAB_TITLES = {"关注", "动态"};

    /**
     * Set true after the first visible build so later visibility changes do not create a second
     * adapter and new child fragments.
     */
    private boolean tabsLoaded = false;
    private SlidingTabLayout slidingTabs;
    private ViewPager viewPager;


    public static MainCommunityFragment newInstance() {

        Bundle args = new Bundle();

        MainCommunityFragment fragment = new MainCommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_community_tips_v1;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(true,0).init();
    }

    @Override
    protected void initTitleBar(@NonNull View contentView) {
        super.initTitleBar(contentView);

        // 设置状态栏占位高度
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            // The cast requires the spacer's parent to be a LinearLayout; the height is the device
            // status bar height so content starts below it.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            layoutParams.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(layoutParams);
            // Zero elevation and translation Z keep the spacer and toolbar from casting a shadow.
            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            ViewCompat.setElevation(toolbar, 0);
            ViewCompat.setTranslationZ(toolbar, 0);

            // Inflated without a parent, hence the suppressed lint warning; ToolBarHelper then
            // attaches it centered in the toolbar.
            @SuppressLint("InflateParams") View titleView = getLayoutInflater().inflate(R.layout.layout_title_container, null);
            TextView title = titleView.findViewById(R.id.title);
            title.setText(getString(R.string.main_tab_community));

            toolbar.setBackgroundColor(Color.TRANSPARENT);
            ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
        }
    }

    @Override
    protected void initViews(@NonNull View contentView) {
        super.initViews(contentView);
        // The application-wide helper is initialized with the application context, not the
        // fragment's, before any social page can be created.
        RegisteredApplication.getInstance().init(requireContext().getApplicationContext());

        slidingTabs = findViewById(R.id.community_indicator);
        viewPager = findViewById(R.id.community_viewpager);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        if (isVisibleToUser && !tabsLoaded) {
            // 创建子页面
            SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), createFragments());
            viewPager.setAdapter(adapter);

            // With two pages the limit is 2, so the pager keeps every page alive instead of
            // rebuilding it on return.
            int pageLimit = adapter.getCount();
            // 将所有fragment缓存，每当fragment切换回来时，就不会重新加载
            viewPager.setOffscreenPageLimit(pageLimit);

            slidingTabs.setViewPager(viewPager, TAB_TITLES);
            // false jumps to the first tab without a scroll animation.
            viewPager.setCurrentItem(0, false);

            TabLayoutUtils.boldTitle(slidingTabs);
            // 关联切换事件
            TabLayoutUtils.linkTabWithPager(slidingTabs, viewPager);

            tabsLoaded = true;
        }
    }

    /**
     * 创建子页面
     */
    private List<? extends Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>(TAB_TITLES.length);
        fragmentList.add(SocialFollowFragment.newInstance());
        fragmentList.add(SocialPopularFragment.newInstance());
        return fragmentList;
    }

    /**
     * MAIN delivers the event on the UI thread, so the login launch runs there whatever thread
     * posted the logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogOutData event) {
        // 监听退出登录
        LoginActivity.launch(requireContext());
    }

    /**
     * Returning true opts this fragment into the base class's event bus handling, which
     * onEventMainThread relies on.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }
}
