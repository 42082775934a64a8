/*
 * Builds the reading tab, which switches between two child article pages (sports and digital)
 * using a segmented control in the toolbar instead of swiping. The pager and its tab strips are
 * set up lazily on the first visibility change. After that, the segmented control moves the pager,
 * toggles which tab strip is visible, and records currentTab. An AppBarLayout offset listener
 * enables pull-to-refresh in the child that currentTab names only while the app bar is fully
 * expanded.
 */
package com.fentaren.tips.app.sports.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.SegmentedGroup;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.sports.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章碎片
 */

public class MainReadFragment extends MainTabFragment
    implements Toolbar.OnMenuItemClickListener, SegmentedGroup.OnSegmentedGroupClickListener {

  /**
   * 体育文章标题
   */
  protected SlidingTabLayout sportsTabLayout;
  /**
   * 数字文章标题
   */
  protected SlidingTabLayout digitalTabLayout;
  private ScrollViewPager contentPager;
  private AppBarLayout appBarLayout;
  private View hotListView;
  private List<BaseReadChildFragment> childFragments;
  /**
   * True until the first onFragmentVisibleChange. That call builds the pager once, and every later
   * visibility change skips the setup.
   */
  private boolean initPending = true;
  /**
   * Either "sports" or "digital", matching pager positions 0 and 1. notifyChildScroll reads it to
   * decide which child gets the refresh toggle.
   */
  private String currentTab = "sports";

  public static MainReadFragment newInstance() {
    Bundle args = new Bundle();
    MainReadFragment fragment = new MainReadFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentLayoutID() {
    return R.layout.fragment_main_read_sports;
  }

  @SuppressLint("InflateParams")
  @Override
  protected void initTitleBar(@NonNull View contentView) {
    super.initTitleBar(contentView);
    final View statusBar = findViewById(R.id.status_bar);
    if (statusBar != null) {
      // The cast assumes the status-bar spacer sits inside a LinearLayout. Its height is set to
      // the system status bar height.
      LinearLayout.LayoutParams params =
          (LinearLayout.LayoutParams) statusBar.getLayoutParams();
      params.height = ScreenUtils.getStatusBarHeight(requireContext());
      statusBar.setLayoutParams(params);
      ViewCompat.setElevation(statusBar, 0f);
      ViewCompat.setTranslationZ(statusBar, 0f);
    }
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      toolbar.setBackgroundColor(Color.TRANSPARENT);
      // 设置TitleContainer
      View titleView = getLayoutInflater()
          .inflate(R.layout.layout_read_sports_title_container, null);
      SegmentedGroup segmentedGroup = (SegmentedGroup) titleView.findViewById(R.id.segmented_group);
      segmentedGroup.setOnSegmentedGroupClickListener(this);
      ToolBarHelper.addCustomView(toolbar, titleView, Gravity.CENTER);
      // 设置inflater菜单
      toolbar.inflateMenu(R.menu.menu_read_sports_hot_list);
      toolbar.setOnMenuItemClickListener(this);
      // hot list
      this.hotListView = findViewById(R.id.hot_list);
    }
  }

  /**
   * The first call builds the pager whether isVisible is true or false, since only initPending is
   * checked. This delays creating the child fragments until the tab is first shown or hidden.
   */
  @Override protected void onFragmentVisibleChange(boolean isVisible) {
    super.onFragmentVisibleChange(isVisible);
    if (initPending) {
      initPending = false;
      setupViewPager();
    }
  }

  private void setupViewPager() {
    sportsTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator_sports);
    digitalTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator_digital);
    contentPager = (ScrollViewPager) findViewById(R.id.view_pager);
    appBarLayout = (AppBarLayout) findViewById(R.id.abl);
    SimpleFragmentPagerAdapter adapter =
        new SimpleFragmentPagerAdapter(getChildFragmentManager(), getChildFragments());
    // Swiping is disabled, so only the segmented control changes pages. The offscreen limit equals
    // the page count, which keeps both children alive.
    contentPager.setPagingEnabled(false);
    contentPager.setAdapter(adapter);
    contentPager.setOffscreenPageLimit(adapter.getCount());
    contentPager.setCurrentItem(0, false);
    // refresh layout
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      // An offset of 0 means the app bar is fully expanded, so refresh is enabled. Any negative
      // offset, meaning partly or fully collapsed, disables it, so a pull inside the list does not
      // trigger refresh while the header is still collapsing.
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i >= 0) notifyChildScroll(true);
        else notifyChildScroll(false);
      }
    });
  }

  private List<BaseReadChildFragment> getChildFragments() {
    // Built once and cached, so the pager and notifyChildScroll share the same instances. Index 0
    // is sports and index 1 is digital, matching the segment positions.
    if (this.childFragments == null) {
      this.childFragments = new ArrayList<>();
      this.childFragments.add(ReadChildSportsFragment.createDefault());
      this.childFragments.add(ReadChildDigitalFragment.createDefault());
    }
    return this.childFragments;
  }

  /**
   * Tapping the already selected segment does nothing. Positions 0 and 1 switch the tab strips,
   * hot-list visibility and currentTab. Any other position only moves the pager.
   */
  @Override public void onSegmentedGroupClick(int oldPosition, int newPosition) {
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
      contentPager.setCurrentItem(newPosition, false);
    }
  }

  /**
   * Every menu item click is reported as handled, including ids not matched by the switch.
   */
  @Override public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.hot_list:
        ARouter.getInstance().build("/match/gao").navigation();
        break;
    }
    return true;
  }

  /**
   * Applies the flag to the child that is currently showing: index 0 for "sports", index 1
   * otherwise.
   */
  private void notifyChildScroll(boolean scrolled) {
    BaseReadChildFragment fragment;
    if (currentTab.equals("sports")) {
      fragment = getChildFragments().get(0);
    } else {
      fragment = getChildFragments().get(1);
    }
    fragment.setRefreshEnabled(scrolled);
  }
}
