/*
 * Shows recommendations in four tabs, one DigitalRecommendFragment per code, with a menu item that
 * opens the award route. tabPosition, set in handleIntent from the intent or from the current
 * code, decides the starting page in initViews. The tab constants, TAB_TITLES and the fragment
 * list must share the same index order.
 */
package com.fentaren.tips.digital.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.fragment.DigitalRecommendFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/digital/recommend")
public class DigitalRecommendActivity extends BaseActivity {

    private static final int TAB_SSQ = 0;
    private static final int TAB_DLT = 1;
    /**
     * TAB_FC3D and TAB_PL3 evaluate to 2 and 3, matching the third and fourth entries of
     * TAB_TITLES and getFragments.
     */
    private static final int TAB_FC3D = TAB_DLT + 1;
    private static final int TAB_PL3 = TAB_FC3D + 1;
    /**
     * Marks a missing "tabIndex" extra, and handleIntent always replaces it before it could be
     * used as a page index.
     */
    private static final int TAB_NONE = -1;
    @Autowired(name = "tabIndex")
    int tabPosition;
    private static final String[] TAB_TITLES = new String[]{
            StringUtils.getString(R.string.digital_ssq),
            StringUtils.getString(R.string.digital_dlt),
            StringUtils.getString(R.string.digital_fc3d),
            StringUtils.getString(R.string.digital_pl3)};

    @Override
    protected int getMenuRes() {
        return R.menu.menu_award;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_digital_recommend;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.title_digital_recommend);
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);

        // Reads the extra directly with TAB_NONE as the default, so an absent extra can be told
        // apart from an explicit 0.
        tabPosition = intent.getIntExtra("tabIndex", TAB_NONE);

        // Without an explicit tab, pick it from the current lottery type code
        if (tabPosition == TAB_NONE) {
            String weekDayCode = NavigationUtils.getWeekdayCode();
            if (TextUtils.equals(weekDayCode, "01")) {
                tabPosition = TAB_SSQ;
            } else if (TextUtils.equals(weekDayCode, "50")) {
                tabPosition = TAB_DLT;
            } else if (TextUtils.equals(weekDayCode, "03")) {
                tabPosition = TAB_FC3D;
            } else {
                // Any other code, including null, falls back to the first tab, so TAB_PL3 is
                // reached only through an explicit extra; for example code "03" gives 2, while
                // code "53" gives 0.
                tabPosition = TAB_SSQ;
            }
        }
    }

    @Override
    protected void initViews() {
        ViewPager viewPager = findViewById(R.id.view_pager);
        SlidingTabLayout tabIndicator = findViewById(R.id.tab_indicator);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabIndicator.setViewPager(viewPager, TAB_TITLES);

        // Page 0 is already current after setAdapter, so only the title is bolded; any other value
        // is wrapped by the title count, e.g. 5 % 4 = 1 selects the second tab.
        if (tabPosition == TAB_SSQ) {
            TabLayoutUtils.boldTitle(tabIndicator);
        } else {
            viewPager.setCurrentItem(tabPosition % TAB_TITLES.length);
        }
    }

    private List<? extends Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // This order must match TAB_TITLES and the TAB_ constants: index 0 is "01", 1 is "50", 2
        // is "03" and 3 is "53".
        fragments.add(DigitalRecommendFragment.newInstance("01"));
        fragments.add(DigitalRecommendFragment.newInstance("50"));
        fragments.add(DigitalRecommendFragment.newInstance("03"));
        fragments.add(DigitalRecommendFragment.newInstance("53"));
        return fragments;
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int menuId) {
        if (menuId == R.id.award) {
            // Opens the award route, then still passes the item to the base class and returns its
            // result.
            ARouter.getInstance().build("/tools/award").navigation();
        }
        return super.onMenuItemSelected(item, menuId);
    }
}
