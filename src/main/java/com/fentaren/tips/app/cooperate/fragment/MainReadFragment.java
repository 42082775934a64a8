/*
 * Reading tab: a toolbar with a two-segment switch and a hot-list menu, above a pager holding a
 * sports child and a digital child fragment. The pager and its children are built lazily on the
 * first visibility change, not at view creation. Each child finds its tab strip by reading the
 * sportsTabLayout or digitalTabLayout field of this parent, and initViewPager assigns those fields
 * before it creates the pager adapter. Segment clicks swap which tab strip and menu view are
 * visible and jump the pager, whose swiping is disabled.
 */
package com.fentaren.tips.app.cooperate.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.config.MultiVersion;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.SegmentedGroup;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.cooperate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读
 */

public class MainReadFragment extends MainTabFragment implements
        Toolbar.OnMenuItemClickListener, SegmentedGroup.OnSegmentedGroupClickListener {

    /**
     * Makes initViewPager run only once, on the first visibility change.
     */
    private boolean isFirstLoad = true;
    /**
     * Name of the selected segment, updated by onSegmentedGroupClick.
     */
    private String currentTab = "sports";
    /**
     * Read by the child fragments through getParentFragment. They are null until initViewPager
     * runs.
     */
    protected SlidingTabLayout sportsTabLayout, digitalTabLayout;
    protected ScrollViewPager viewPager;
    /**
     * Shown only while the sports segment is selected.
     */
    private View hotListView;

    public static MainReadFragment newInstance() {
        Bundle args = new Bundle();
        MainReadFragment fragment = new MainReadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_read_cooperate;
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initTitleBar(@NonNull View rootView) {
        super.initTitleBar(rootView);
        View statusBarView = findViewById(R.id.status_bar);
        if (statusBarView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            lp.height = ScreenUtils.getStatusBarHeight(requireContext());
            statusBarView.setLayoutParams(lp);
            ViewCompat.setElevation(statusBarView, 0f);
            ViewCompat.setTranslationZ(statusBarView, 0f);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
            View titleContainer = getLayoutInflater().inflate(R.layout.layout_read_title_container, null);
            SegmentedGroup segmentedGroup = titleContainer.findViewById(R.id.segmented_group);
            // The segmented group lives in the toolbar's custom view, so its listener is set here,
            // before the view is added to the toolbar.
            segmentedGroup.setOnSegmentedGroupClickListener(this);
            ToolBarHelper.addCustomView(toolbar, titleContainer, Gravity.CENTER);
            toolbar.inflateMenu(R.menu.menu_read_hot_list);
            toolbar.setOnMenuItemClickListener(this);
            hotListView = findViewById(R.id.hot_list);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarDarkFont(MultiVersion.isVersionForCooperate(), 0f).init();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Any later visibility change leaves the pager as it is.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewPager();
        }
    }

    private void initViewPager() {
        sportsTabLayout = findViewById(R.id.tab_indicator_sports);
        digitalTabLayout = findViewById(R.id.tab_indicator_digital);
        viewPager = findViewById(R.id.view_pager);
        // The page order fixes the segment mapping: position 0 is sports and position 1 is
        // digital, which onSegmentedGroupClick relies on.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ReadChildSportsFragment.newInstance());
        fragments.add(ReadChildDigitalFragment.createDefault());
        SimpleFragmentPagerAdapter mSimpleFmAdapter =
                new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // With swiping off, only the segment group changes pages. An offscreen limit equal to the
        // page count keeps both children alive while the other is shown.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(mSimpleFmAdapter);
        viewPager.setOffscreenPageLimit(mSimpleFmAdapter.getCount());
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onSegmentedGroupClick(int oldPosition, int newPosition) {
        // Clicking the segment that is already selected does nothing. A position other than 0 or 1
        // would move the pager but leave the tab strips unchanged.
        if (oldPosition != newPosition) {
            if (newPosition == 0) {
                currentTab = "sports";
                sportsTabLayout.setVisibility(View.VISIBLE);
                digitalTabLayout.setVisibility(View.GONE);
                hotListView.setVisibility(View.VISIBLE);
            } else if (newPosition == 1) {
                currentTab = "digital";
                sportsTabLayout.setVisibility(View.GONE);
                digitalTabLayout.setVisibility(View.VISIBLE);
                hotListView.setVisibility(View.GONE);
            }
            viewPager.setCurrentItem(newPosition, false);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.hot_list) {
            ARouter.getInstance().build("/match/gao").navigation();
        }
        // Returns true for every item, marking the click as handled.
        return true;
    }
}
