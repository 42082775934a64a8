/*
 * Supplies BaseReadChildFragment with four sports pages (HomeRecommendFragment, two prefecture
 * match fragments and MatchFreeAllFragment), their titles, and the sports tab strip from a parent
 * MainReadFragment. setRefreshEnabled sends a refresh toggle to the current page through the most
 * specific handler that page offers.
 */
package com.fentaren.tips.app.sports.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.log.LogUtils;
import com.fentaren.tips.app.tips.fragment.HomeRecommendFragment;
import com.fentaren.tips.match.fragment.MatchFreeAllFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ReadChildSportsFragment extends BaseReadChildFragment {
	public static ReadChildSportsFragment createDefault() {
		// The arguments are left empty; no tab index is passed to this fragment.
		Bundle bundle = new Bundle();
		ReadChildSportsFragment fragment = new ReadChildSportsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String[] getTitles() {
		return new String[]{
			"推荐",
			"足球",
			"篮球",
			"免费"
		};
	}

	@Override
	protected SlidingTabLayout createTabLayout() {
		if (getParentFragment() instanceof MainReadFragment) {
			return ((MainReadFragment) getParentFragment()).sportsTabLayout;
		}
		// Returns null when this fragment is not hosted inside a MainReadFragment.
		return null;
	}

	@Override
	protected List<Fragment> createFragments() {
		List<Fragment> list = new ArrayList<>();
		// Page order matches the titles from getTitles.
		list.add(HomeRecommendFragment.newInstance("sports", "999"));
		list.add(new MatchSportsPrefectureFootballFragment());
		list.add(new MatchSportsPrefectureBasketballFragment());
		list.add(MatchFreeAllFragment.newInstance());
		return list;
	}

	@Override
	public void setRefreshEnabled(boolean enabled) {
		try {
			Fragment fragment = fragments.get(currentPage);
			// MatchFreeAllFragment and BaseSportsMatchPrefectureFragment are tested before the
			// generic BaseMVPFragment branch, so their own setRefreshEnabled handles the toggle;
			// any exception is logged, not thrown.
			if (fragment instanceof MatchFreeAllFragment) {
				((MatchFreeAllFragment) fragment).setRefreshEnabled(enabled);
			} else if (fragment instanceof BaseSportsMatchPrefectureFragment) {
				((BaseSportsMatchPrefectureFragment) fragment).setRefreshEnabled(enabled);
			} else if (fragment instanceof BaseMVPFragment) {
				SmartRefreshLayout swipeRefreshLayout = ((BaseMVPFragment) fragment).getRefreshLayout();
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setEnableRefresh(enabled);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			LogUtils.error(TAG,"fail setRefreshEnabled");
		}
	}

	@Override
	protected String getKind() {
		return "sports";
	}
}
