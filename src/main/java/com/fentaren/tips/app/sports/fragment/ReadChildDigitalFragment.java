/*
 * Supplies BaseReadChildFragment with four DigitalRecommendFragment pages, their titles and the
 * digital tab strip owned by a parent MainReadFragment. The starting tab comes from the "tabIndex"
 * argument that handleBundle reads. When that argument is absent or TAB_UNSET, getInitialPage
 * picks a tab from the current weekday and caches it. setRefreshEnabled passes a refresh toggle on
 * to whichever child page is current.
 */
package com.fentaren.tips.app.sports.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.app.sports.R;
import com.fentaren.tips.digital.fragment.DigitalRecommendFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReadChildDigitalFragment extends BaseReadChildFragment {
	private static final int TAB_UNSET = -1;
	private static final int TAB_FIRST = 0;
	private static final int TAB_SECOND = 1;
	private static final int TAB_THIRD = 2;
	private static final int TAB_FOURTH = 3;
	/**
	 * Holds TAB_UNSET until getInitialPage resolves it; after that the stored value is reused, so
	 * later calls return the same page even if the weekday has changed.
	 */
	private int tabIndex;

	public static ReadChildDigitalFragment create(int tabIndex) {
		Bundle bundle = new Bundle();
		// handleBundle reads this back under the same key, so the two strings must match.
		bundle.putInt("tabIndex", tabIndex);
		ReadChildDigitalFragment fragment = new ReadChildDigitalFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static ReadChildDigitalFragment createDefault() {
		return ReadChildDigitalFragment.create(TAB_UNSET);
	}

	@Override
	protected String[] getTitles() {
		return new String[]{
						StringUtils.getString(R.string.digital_ssq),
						StringUtils.getString(R.string.digital_dlt),
						StringUtils.getString(R.string.digital_fc3d),
						StringUtils.getString(R.string.digital_pl3)
		};
	}

	@Override
	protected void handleBundle(@NonNull Bundle bundle) {
		super.handleBundle(bundle);
		// A missing key yields TAB_UNSET, which defers the choice to the weekday rule in
		// getInitialPage.
		tabIndex = bundle.getInt("tabIndex", TAB_UNSET);
	}

	@Override
	protected SlidingTabLayout createTabLayout() {
		if (getParentFragment() instanceof MainReadFragment) {
			return ((MainReadFragment) getParentFragment()).digitalTabLayout;
		}
		// Returns null when this fragment is not hosted inside a MainReadFragment.
		return null;
	}

	@Override
	protected List<Fragment> createFragments() {
		List<Fragment> list = new ArrayList<>();
		// Four pages, in the same order as the titles from getTitles.
		list.add(DigitalRecommendFragment.newInstance("01"));
		list.add(DigitalRecommendFragment.newInstance("50"));
		list.add(DigitalRecommendFragment.newInstance("03"));
		list.add(DigitalRecommendFragment.newInstance("53"));
		return list;
	}

	// Without an explicit tab, the initial tab depends on the day of the week
	@Override
	protected int getInitialPage() {
        if (tabIndex == TAB_UNSET) {
	        // Example: on a Friday DAY_OF_WEEK is Calendar.FRIDAY, so tab 2 (TAB_THIRD) opens;
	        // Monday, Wednesday and Saturday give tab 1, and Sunday, Tuesday and Thursday give tab
	        // 0.
	        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
		        case Calendar.SUNDAY:
		        case Calendar.TUESDAY:
		        case Calendar.THURSDAY:
			        tabIndex = TAB_FIRST;
			        break;
		        case Calendar.MONDAY:
		        case Calendar.WEDNESDAY:
		        case Calendar.SATURDAY:
			        tabIndex = TAB_SECOND;
			        break;
		        case Calendar.FRIDAY:
			        tabIndex = TAB_THIRD;
			        break;
		        default:
			        tabIndex = TAB_FIRST;
			        break;
	        }
        }
		return tabIndex;
	}

	@Override
	public void setRefreshEnabled(boolean enabled) {
		// Any exception while looking up or toggling the current page is logged instead of thrown;
		// a page that is not a BaseMVPFragment, or has no refresh layout, is left unchanged.
		try {
			Fragment fragment = fragments.get(currentPage);
			if (fragment instanceof BaseMVPFragment) {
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
		return "digital";
	}
}
