/*
 * A news tab that shows one page per entry of an ordered label-to-id table, with a sliding tab
 * strip above the pager. initTitleBar sizes the status-bar spacer to the real status bar height,
 * removes toolbar elevation and centers a custom title view. initViews builds the pages with
 * createFragments, keeps them all alive offscreen and labels the tabs with the table's keys in the
 * same order. The "热门" entry gets a quick-news list; every other entry gets a league news list
 * built from its id.
 */
package com.fentaren.tips.app.v1.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.app.v1.R;
import com.fentaren.tips.app.v1.adapter.TipsV1QuickNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainNewsFragment extends MainTabFragment {

	/**
	 * The table is built as a LinkedHashMap, so insertion order fixes the tab order. Keys are the
	 * tab titles, and values go to LeagueNewsListFragment. The "热门" value is never read, because
	 * that key always yields the quick-news page.
	 */
	private final static HashMap<String, String> leagueIds = new LinkedHashMap<String, String>() {
		{
			put("热门", "A1");
			put("英超", "3");
			put("西甲", "5");
			put("意甲", "6");
			put("德甲", "4");
			put("综合", "57");
		}
	};

	/**
	 * The arguments bundle is empty; the page carries no parameters.
	 */
	public static MainNewsFragment newInstance() {
		Bundle args = new Bundle();
		MainNewsFragment fragment = new MainNewsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentLayoutID() {
		return R.layout.fragment_main_news_tips_v1;
	}

	@Override
	protected void initImmersionBar() {
		super.initImmersionBar();
		mImmersionBar.statusBarDarkFont(true, 0.0f).init();
	}

	@Override
	protected void initTitleBar(@NonNull View contentView) {
		super.initTitleBar(contentView);
		View statusBar = findViewById(R.id.status_bar);
		if (statusBar != null) {
			// The cast assumes the spacer sits inside a LinearLayout; any other parent makes it
			// throw ClassCastException.
			LinearLayout.LayoutParams statusBarLayoutParam = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
			statusBarLayoutParam.height = ScreenUtils.getStatusBarHeight(requireContext());
			statusBar.setLayoutParams(statusBarLayoutParam);
			ViewCompat.setElevation(statusBar, 0);
			ViewCompat.setTranslationZ(statusBar, 0);
		}
		Toolbar toolbar = findViewById(R.id.toolbar);
		if (toolbar != null) {
			ViewCompat.setElevation(toolbar, 0);
			ViewCompat.setTranslationZ(toolbar, 0);
			// It is inflated with a null parent, so the root's XML layout params are not applied;
			// ToolBarHelper places the view centered in the toolbar.
			View titleContainer = getLayoutInflater().inflate(R.layout.layout_title_container, null);
			TextView title = titleContainer.findViewById(R.id.title);
			title.setText(getString(R.string.main_tab_news));
			toolbar.setBackgroundColor(Color.TRANSPARENT);
			ToolBarHelper.addCustomView(toolbar,titleContainer, Gravity.CENTER);
		}


	}

	@Override
	protected void initViews(@NonNull View rootView) {
		super.initViews(rootView);
		SlidingTabLayout indicator = findViewById(R.id.news_indicator);
		ViewPager viewPager = findViewById(R.id.news_viewpager);
		SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), createFragments());
		viewPager.setAdapter(adapter);
		// The limit equals the page count (six here), so every page stays alive once created and
		// switching tabs does not rebuild its list.
		viewPager.setOffscreenPageLimit(adapter.getCount());
		// keySet iterates in the same insertion order as the entrySet walk in createFragments, so
		// tab i always labels page i.
		indicator.setViewPager(viewPager, leagueIds.keySet().toArray(new String[]{}));
		// This jumps to the first page, "热门", without a scroll animation.
		viewPager.setCurrentItem(0, false);
		TabLayoutUtils.boldTitle(indicator);

		TabLayoutUtils.linkTabWithPager(indicator, viewPager);
	}

	private List<? extends Fragment> createFragments() {
		Set<Map.Entry<String, String>> entries = leagueIds.entrySet();
		List<Fragment> fragments = new ArrayList<>(leagueIds.size());
		for (Map.Entry<String, String> entry : entries) {
			// TextUtils.equals tolerates null on either side, so a null key simply falls through
			// to the league branch.
			if (TextUtils.equals(entry.getKey(), "热门")) {
				fragments.add(TipsV1QuickNewsFragment.newInstance());
			} else {
				fragments.add(LeagueNewsListFragment.newInstance(entry.getValue()));
			}
		}
		return fragments;
	}

	/**
	 * createPresenter delegates to buildPresenter, which attaches this fragment as the presenter's
	 * view before returning it. Rows use TipsV1QuickNewsAdapter, and union ads report as disabled.
	 */
	public static final class TipsV1QuickNewsFragment extends QuickNewsListFragment {
		@Override
		protected QuickNewsListPresenter createPresenter() {
			return buildPresenter();
		}

		public static TipsV1QuickNewsFragment newInstance() {
			return new TipsV1QuickNewsFragment();
		}

		protected QuickNewsListPresenter buildPresenter() {
			QuickNewsListPresenter presenter = new QuickNewsListPresenter();
			presenter.attachView(this);
			return presenter;
		}

		@NonNull
		@Override
		protected BaseDelegateAdapter createNewsAdapter(List<QuickNews> data) {
			return new TipsV1QuickNewsAdapter(data);
		}

		@Override
		protected boolean isUnionAdEnabled() {
			return false;
		}
	}
}
