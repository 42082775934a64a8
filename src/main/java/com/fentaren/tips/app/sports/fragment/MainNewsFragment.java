/*
 * Builds the news tab: a collapsing header above a sliding tab bar and a ViewPager with one page
 * per entry of the ordered tabCodes map. The map's keys become the tab titles, and its entries
 * become the pages. The first key gets the ad-free quick-news fragment, and every other key gets a
 * league news list built from its code. initTitleBar pushes the content below the status bar.
 * After layout, it sizes the collapsing toolbar from the measured title and toolbar heights, then
 * hides both.
 */
package com.fentaren.tips.app.sports.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.activity.LeagueNewsListFragment;
import com.fentaren.common.activity.QuickNewsListFragment;
import com.fentaren.common.activity.QuickNewsListPresenter;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.ScreenUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.app.sports.adapter.SportsQuickNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 新闻碎片
 */
public class MainNewsFragment extends MainTabFragment {

  /**
   * 菜单项是有序的，所以这里用LinkedHashMap
   */
  private static final HashMap<String, String> tabCodes = new LinkedHashMap<String, String>() {
    {
      // Insertion order is the tab order. initViews takes titles from keySet and buildTabFragments
      // takes pages from entrySet, and both iterate this map in the same order, so the title at
      // index i labels the page at index i.
      put("热门", "A1");
      put("英超", "3");
      put("西甲", "5");
      put("意甲", "6");
      put("德甲", "4");
      put("综合", "57");
    }
  };

  /**
   * 构造方法
   *
   * @return 返回新的碎片数据
   */
  public static MainNewsFragment newInstance() {
    Bundle args = new Bundle();
    MainNewsFragment fragment = new MainNewsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentLayoutID() {
    return R.layout.fragment_main_news_sports;
  }

  @Override
  protected void initImmersionBar() {
    super.initImmersionBar();
    mImmersionBar.statusBarDarkFont(true, 0f).init();
  }

  @Override
  protected void initTitleBar(@NonNull View contentView) {
    super.initTitleBar(contentView);
    // The coordinator is offset by the status bar height below. This assumes its layout params are
    // FrameLayout.LayoutParams, so the cast fails if its parent stops being a FrameLayout.
    final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    final CollapsingToolbarLayout collapsingToolbar =
        (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
    collapsingToolbar.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
    collapsingToolbar.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
    // 状态栏设置
    final View statusBar = findViewById(R.id.status_bar);
    if (statusBar != null) {
      // One measured height drives two changes: the transparent spacer is set to that height, and
      // the coordinator's top margin is set to the same value, so the content starts exactly under
      // the status bar.
      int height = ScreenUtils.getStatusBarHeight(requireContext());
      statusBar.setBackgroundColor(Color.TRANSPARENT);
      ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
      layoutParams.height = height;
      statusBar.setLayoutParams(layoutParams);
      // 状态栏设置
      ViewCompat.setElevation(statusBar, 0f);
      ViewCompat.setTranslationZ(statusBar, 0f);
      // 内容设置
      FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams)
          coordinatorLayout.getLayoutParams();
      contentParams.topMargin = height;
      coordinatorLayout.setLayoutParams(contentParams);
    }
    // 标题栏设置
    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    if (toolbar != null) {
      toolbar.setBackgroundColor(Color.TRANSPARENT);
      // 重设置CollapsingToolbarLayout的layout_params
      toolbar.post(new Runnable() {
        @Override
        public void run() {
          TextView newsTitle = (TextView) findViewById(R.id.news_title);
          int subtitleHeight = newsTitle.getMeasuredHeight();
          int toolbarHeight = toolbar.getMeasuredHeight();
          AppBarLayout.LayoutParams layoutParams =
              (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
          // The collapsing area becomes title plus toolbar height. For example, a 40px title and a
          // 56px toolbar give 96px. Both views are hidden afterwards, so that space is kept only
          // as collapsible room.
          layoutParams.height = subtitleHeight + toolbarHeight;
          collapsingToolbar.setLayoutParams(layoutParams);
          toolbar.setVisibility(View.GONE);
          newsTitle.setVisibility(View.GONE);
        }
      });
    }
  }

  @Override
  protected void initViews(@NonNull View contentView) {
    super.initViews(contentView);
    // tabIndicator
    SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.news_indicator);
    // 初始化ViewPager
    ViewPager viewPager = (ViewPager) findViewById(R.id.news_viewpager);
    // 初始化PagerAdapter
    SimpleFragmentPagerAdapter pagerAdapter =
        new SimpleFragmentPagerAdapter(getChildFragmentManager(), buildTabFragments());
    viewPager.setAdapter(pagerAdapter);
    // The offscreen limit equals the page count, so every tab's fragment stays alive and keeps its
    // state when the user switches away.
    viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
    // 初始化标签
    tabLayout.setViewPager(viewPager, tabCodes.keySet().toArray(new String[0]));
    viewPager.setCurrentItem(0, false);
    TabLayoutUtils.boldTitle(tabLayout);
    // 关联ViewPager
    TabLayoutUtils.linkTabWithPager(tabLayout, viewPager);
  }

  /**
   * 构造[SimpleFragmentPagerAdapter]需要的碎片
   */
  private List<? extends Fragment> buildTabFragments() {
    // Produces exactly one fragment per map entry, in map order. The entry whose key matches the
    // first tab title becomes the quick-news fragment, and each other entry's value is passed to
    // LeagueNewsListFragment as its code.
    Set<Map.Entry<String, String>> entries = tabCodes.entrySet();
    List<Fragment> fragments = new ArrayList<>(tabCodes.size());
    for (Map.Entry<String, String> entrie : entries) {
      if (TextUtils.equals(entrie.getKey(), "热门")) {
        fragments.add(SportsQuickNewsFragment.newInstance());
      } else {
        fragments.add(LeagueNewsListFragment.newInstance(entrie.getValue()));
      }
    }
    return fragments;
  }

  /**
   * 足球热点单独实现，且暂无广告
   */
  public static final class SportsQuickNewsFragment extends QuickNewsListFragment {

    /**
     * Supplies a presenter that is already attached to this fragment, so the base list fragment
     * can use it immediately.
     */
    @Override protected QuickNewsListPresenter createPresenter() {
      return buildPresenter();
    }

    public static SportsQuickNewsFragment newInstance() {
      return new SportsQuickNewsFragment();
    }

    /**
     * 创建并绑定快讯Presenter
     */
    protected QuickNewsListPresenter buildPresenter() {
      // attachView runs before the presenter is returned, so the presenter is bound to this view
      // when the base class first uses it.
      QuickNewsListPresenter presenter = new QuickNewsListPresenter();
      presenter.attachView(this);
      return presenter;
    }

    @NonNull @Override
    protected BaseDelegateAdapter createNewsAdapter(List<QuickNews> newsList) {
      return new SportsQuickNewsAdapter(newsList);
    }

    @Override
    protected boolean isUnionAdEnabled() {
      // Returning false turns off the union ad slots that the base quick-news list would otherwise
      // insert.
      return false;
    }
  }
}
