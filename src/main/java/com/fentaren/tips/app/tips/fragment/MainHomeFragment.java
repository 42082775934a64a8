/*
 * Runs the home tab. It shows a refreshable header, a pager of recommendation pages and an
 * optional top fragment with the home info. initViews sets up refresh and pager and shows the
 * loading layout. It then asks HomePresenter for home info, which reports back through
 * onHomeLoaded or handleException. Those callbacks end the refresh and switch between content,
 * empty and error layouts. Pull-to-refresh and network recovery refresh the current page and
 * reload home info. Visibility changes start or pause the notice switcher and the banner in the
 * top fragment. An event-bus message toggles the header.
 */
package com.fentaren.tips.app.tips.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.event.EventCallback;
import com.fentaren.common.event.EventMessage;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.listener.RefreshListener;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.Switcher;
import com.fentaren.common.widget.scalebanner.ScaleBanner;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.app.tips.contract.HomeContract;
import com.fentaren.tips.app.tips.presenter.HomePresenter;
import com.fentaren.tips.app.tips.utils.LotteryCodes;
import com.fentaren.tips.digital.fragment.DigitalRecommendFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainHomeFragment extends MainTabFragment<HomePresenter>
        implements EventCallback<Boolean>, HomeContract.HomeView, OnRefreshListener {

    public static MainHomeFragment newInstance() {
        Bundle args = new Bundle();
        MainHomeFragment fragment = new MainHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Switcher switcher;
    private SmartRefreshLayout refreshLayout;
    private List<Fragment> fragments;
    /**
     * Selected pager index; getFragments may preset it in the digital build, and onRefresh uses it
     * to pick the page to refresh.
     */
    private int currentPage = 0;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private View headView;
    private View statusBarView;
    private HomeTopFragment topFragment;
    private View contentView;
    private View networkErrorView;

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_home_tips;
    }

    @Override
    protected void initTitleBar(@NonNull View container) {
        super.initTitleBar(container);
        statusBarView = (findViewById(R.id.head_status_bar));
        // No null check, so the layout must contain head_status_bar.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(requireContext());
        statusBarView.setLayoutParams(params);
    }

    @Override
    protected View getContentView() {
        // Both views are assigned in initViews, so these return null if called earlier.
        return contentView;
    }

    @Override
    protected View createNetErrorView() {
        return networkErrorView;
    }

    @Override
    protected void initViews(@NonNull View root) {
        headView = findViewById(R.id.ll_head);
        contentView = findViewById(R.id.container);
        networkErrorView = findViewById(R.id.fl_no_network);
        initRefreshLayout();
        initViewPager();
        // 初始化时展示加载中页面
        showLoadingLayout();
        loadData();
    }

    private void initViewPager() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.vp_recommend);
        SimpleFragmentPagerAdapter adapter =
                new SimpleFragmentPagerAdapter(getChildFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                trackTab(position);
            }

        });
        tabLayout.setViewPager(viewPager, getTabTitles());

        // Page 0 is already the pager's item, so only the title styling is applied; any other
        // preset page is selected explicitly.
        if (currentPage == 0) {
            TabLayoutUtils.boldTitle(tabLayout);
        } else {
            viewPager.setCurrentItem(currentPage);
        }

        trackTab(viewPager.getCurrentItem());
    }

    private void trackTab(int position) {
        // Titles are rebuilt per call and indexed by page position, so getTabTitles must list
        // titles in the same order getFragments adds pages.
        String code = LotteryCodes.getCode(getTabTitles()[position]);
        if (!TextUtils.isEmpty(code)) {
            UmengHelper.recordEvent(getContext(), code);
        }
    }

    /**
     * Pages are built once and cached; the digital build and other builds get different sets of
     * five.
     */
    private List<Fragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            String productType = BuildConfigProvider.getProductType();
            if ("digital".equals(productType)) {
                fragments.add(DigitalRecommendFragment.newInstance("01"));
                fragments.add(DigitalRecommendFragment.newInstance("50"));
                fragments.add(DigitalRecommendFragment.newInstance("03"));
                fragments.add(DigitalRecommendFragment.newInstance("53"));
                fragments.add(HomeRecommendFragment.newInstance("sports", "999"));
                // 按当前彩种代码选择默认页
                String weekdayCode = NavigationUtils.getWeekdayCode();
                if (TextUtils.equals(weekdayCode, "01")) {
                    currentPage = 0;
                } else if (TextUtils.equals(weekdayCode, "50")) {
                    currentPage = 1;
                } else if (TextUtils.equals(weekdayCode, "03")) {
                    currentPage = 2;
                }
            } else {
                fragments.add(HomeRecommendFragment.newInstance("sports", "999"));
                fragments.add(HomeRecommendFragment.newInstance("sports", "70"));
                fragments.add(HomeRecommendFragment.newInstance("sports", "71"));
                fragments.add(HomeRecommendFragment.newInstance("sports", "68"));
                fragments.add(HomeRecommendFragment.newInstance("digital"));
            }
        }
        return fragments;
    }

    private String[] getTabTitles() {
        String productType = BuildConfigProvider.getProductType();
        if ("digital".equals(productType)) {
            return new String[]{"双色球", "大乐透", "福彩3D", "排列三", "体育"};
        } else {
            return new String[]{"综合", "竞足", "竞篮", "让球", "选号"};
        }
    }


    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-to-refresh is used; load-more is disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);
    }

    @Override
    protected void loadData() {
        getPresenter().loadHomeInfo();
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        if (hasNetwork) {
            // Regaining network runs the same path as a manual pull-to-refresh.
            onRefresh(refreshLayout);
        }
        if (topFragment != null && topFragment.isAdded()) {
            topFragment.onStateChanged(hasNetwork);
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // The current page is refreshed if it implements RefreshListener; home info is reloaded
        // either way.
        Fragment fragment = fragments.get(currentPage);
        if (fragment instanceof RefreshListener) {
            ((RefreshListener) fragment).onRefresh();
        }
        loadData();
    }


    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // If home info is already shown, the existing content is kept instead of being replaced by
        // an error page.
        if (topFragment != null && topFragment.isAdded()) {
            restoreLayout();
        } else {
            // Otherwise the layout is chosen by error kind: network error first, then poor
            // network, then a generic error.
            if (e.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        }
    }

    @Override
    public void onHomeLoaded(int code, String message, HomeInfo model) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (code == 0 && model != null) {
            // An existing instance is reused from the child fragment manager before a new one is
            // created, so later loads do not add a second copy.
            if (topFragment == null) {
                topFragment = (HomeTopFragment) getChildFragmentManager().findFragmentById(R.id.fragment);
            }
            if (topFragment == null) {
                topFragment = new HomeTopFragment();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fragment, topFragment)
                        .commitAllowingStateLoss();
            }
            topFragment.showHomeInfo(model);
            restoreLayout();
        } else {
            // Any nonzero code or null model shows the empty layout, with the server message as a
            // toast when there is one.
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            showEmptyLayout();
        }
    }

    public Switcher getSwitcher() {
        if (switcher == null) {
            // Created on first request with a 5000 ms interval; onFragmentVisibleChange controls
            // it only after this has been called.
            switcher = new Switcher(getContext());
            switcher.setInterval(5000);
            switcher.setDirection(Switcher.Direction.NEXT);
        }
        return switcher;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (getActivity() == null) {
            return;
        }

        if (switcher != null) {
            // Scrolling runs only while visible and with more than one item; a single item or
            // hidden screen pauses it.
            if (switcher.getItemCount() > 1 && isVisible) {
                switcher.start();
                LogUtils.log(TAG, "公告开始滚动...");
            } else {
                switcher.pause();
                LogUtils.log(TAG, "公告停止滚动...");
            }
        }

        try {
            // topFragment is null until the first successful load, so this can throw; the catch
            // below covers that.
            ScaleBanner banner = topFragment.getBanner();
            // Like the switcher, the banner auto-plays only with more than one item; with one item
            // neither start nor stop is called.
            if (banner != null && banner.getItemCount() > 1) {
                if (isVisible) {
                    LogUtils.log(TAG, "banner开始滚动...");
                    banner.startAutoPlay();
                } else {
                    LogUtils.log(TAG, "banner停止滚动...");
                    banner.stopAutoPlay();
                }
            }
        } catch (Exception e) {
            // 顶部页面尚未创建时忽略
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage<Boolean> message) {
        // Only this action is handled; its Boolean payload shows or hides the header.
        if ("com.tips.action.show.home.header".equals(message.getAction())) {
            Boolean visible = message.getEventObject();
            headView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Returning true opts this fragment into event-bus delivery, which onEventMainThread
        // relies on.
        return true;
    }

}
