/*
 * Hosts the expert section: a toolbar with sliding tabs over a view pager. The pages are a follow
 * container plus football, basketball and number-picking pages, and their order depends on whether
 * the product type is "digital". Tabs and child fragments are built once, the first time the
 * fragment becomes visible after its view exists. initTitleBar must have already found tabLayout
 * and followView at that point. Each page change records an analytics event looked up from the tab
 * title, and shows the follow menu view only on the first tab. The follow menu item opens the
 * notification settings route with a cached user id.
 */
package com.fentaren.tips.user.fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.BuildConfigProvider;
import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.digital.fragment.DigitalMasterFragment;
import com.fentaren.tips.match.fragment.MatchMasterBasketballFragment;
import com.fentaren.tips.match.fragment.MatchMasterFootballFragment;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.utils.SportsCategoryMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 主，关注/选号
 */

public class MainExpertFragment extends MainTabFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Both title arrays must match buildFragments index for index, because the pager pairs titles
     * with pages by position and trackTabChange looks events up by title.
     */
    private static final String[] followTabTitles = new String[]{"关注", "足球", "篮球", "选号"};
    private static final String[] defaultTabTitles = new String[]{"关注", "选号", "足球", "篮球"};

    /**
     * Filled lazily from the first cached login record on the first follow-menu tap. It stays
     * empty if there is no record.
     */
    String customId;

    private ScrollViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Set before initTabs runs, so the pager and tabs are built only once even if visibility
     * changes many times.
     */
    private boolean pagesInitialized;
    private View followView;
    private String[] tabTitles;
    private List<Fragment> fragments;
    private Toolbar toolbar;
    /**
     * False unless the newInstance argument turns it on. handleBundle reads it before initTitleBar
     * decides on the back arrow.
     */
    private boolean showNavigationIcon = false;

    /**
     * 通过该方法可以决定是否在左侧显示返回箭头，默认不显示
     */
    public static MainExpertFragment newInstance(boolean showNavigationIcon) {
        Bundle args = new Bundle();
        args.putBoolean("showNavigationIcon", showNavigationIcon);
        MainExpertFragment fragment = new MainExpertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MainExpertFragment newDefaultInstance() {
        return newInstance(false);
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);

        showNavigationIcon = bundle.getBoolean("showNavigationIcon", false);
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_expert;
    }

    @Override
    public void onStateChanged(boolean hasNetwork) {
        super.onStateChanged(hasNetwork);
        if (hasNetwork) {
            // fragments is null until initTabs has run, so a network change before the first
            // visible moment does nothing.
            if (fragments != null) {
                // 刷新关注列表
                for (Fragment fragment : fragments) {
                    if (fragment instanceof MatchFollowFragment) {
                        ((MatchFollowFragment) fragment).refresh();
                    } else if (fragment instanceof DigitalFollowFragment) {
                        ((DigitalFollowFragment) fragment).reload();
                    }
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initTitleBar(@NonNull View rootView) {
        super.initTitleBar(rootView);
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            // The spacer gets the system status bar height, and its elevation and translation are
            // zeroed so it casts no shadow over the toolbar.
            params.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(params);
            ViewCompat.setElevation(statusBarView, 0);
            ViewCompat.setTranslationZ(statusBarView, 0);
        }
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            // The tab layout is inflated without a parent, which the lint suppression allows, and
            // is then added to the toolbar centred.
            View tabsView = getLayoutInflater().inflate(R.layout.layout_indicator_in_toolbar, null);
            tabLayout = tabsView.findViewById(R.id.tab_indicator);
            ToolBarHelper.addCustomView(toolbar, tabsView, Gravity.CENTER);

            toolbar.inflateMenu(R.menu.menu_follow);
            toolbar.setOnMenuItemClickListener(this);

            // Looked up after the menu is inflated. Code that uses it checks it for null.
            followView = findViewById(R.id.follow);
            // The back arrow appears only when the argument asked for it, and tapping it finishes
            // the host activity.
            if (showNavigationIcon) {
                setupBackNavigation();
            }
        }
    }

    private void setupBackNavigation() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked because the fragment may already be detached when the arrow is tapped.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void initViews(@NonNull View view) {
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Fragment 显示时且 view 创建完成后再执行 initTabs
        if (isVisible && isViewCreated() && !pagesInitialized) {
            pagesInitialized = true;
            initTabs();
        }
    }

    private void initTabs() {
        tabTitles = buildTabTitles();
        fragments = buildFragments();
        viewPager = (ScrollViewPager) findViewById(R.id.view_pager);

        SimpleFragmentPagerAdapter adapter =
                new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (four), so every page stays alive once it has
        // been created.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setCurrentItem(0, false);
        tabLayout.setViewPager(viewPager, tabTitles);
        TabLayoutUtils.boldTitle(tabLayout);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                //改变当前切换的索引
                viewPager.setCurrentItem(position, false);
                trackTabChange(position);
                // The follow menu view is shown only on position 0, which holds the follow
                // container in both tab orders.
                if (followView != null) {
                    if (position == 0) {
                        followView.setVisibility(View.VISIBLE);
                    } else {
                        followView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is added after setCurrentItem(0), so the starting page is tracked here.
        trackTabChange(viewPager.getCurrentItem());
    }

    private String[] buildTabTitles() {
        // Any product type other than "digital", including null, gets the follow-first order.
        return "digital"
                .equals(BuildConfigProvider.getProductType()) ? defaultTabTitles : followTabTitles;
    }

    private List<Fragment> buildFragments() {
        List<Fragment> fragments = new ArrayList<>();
        if ("digital"
                .equals(BuildConfigProvider.getProductType())) {
            fragments.add(new FollowContainerFragment());
            fragments.add(new DigitalMasterFragment());
            fragments.add(new MatchMasterFootballFragment());
            fragments.add(new MatchMasterBasketballFragment());
        } else {
            fragments.add(new FollowContainerFragment());
            fragments.add(new MatchMasterFootballFragment());
            fragments.add(new MatchMasterBasketballFragment());
            fragments.add(new DigitalMasterFragment());
        }
        return fragments;
    }

    private void trackTabChange(int position) {
        // Titles that map to an empty id record no event.
        String id = SportsCategoryMap.getCategoryByName(tabTitles[position]);
        if (!TextUtils.isEmpty(id)) {
            UmengHelper.recordEvent(getContext(), id);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.follow) {
            // 关注
            if (TextUtils.isEmpty(customId)) {
                LoginRecordEntity recordEntity = CacheRecordUtils.findFirst();
                if (recordEntity != null) {
                    customId = recordEntity.getUserId();
                }
            }
            ARouter.getInstance().build("/push/setting/notify").withString("customId", customId).navigation();
        }
        // Returns true for every item, so each menu click counts as handled.
        return true;
    }
}
