/*
 * Shows the user's orders in two swipeable tabs, each backed by an OrderChildFragment built for
 * the "sports" or "digital" type. initViews wires the pager, adapter and tab strip, and a page
 * listener records the chosen type in gameType. dispatchFragmentVisible uses gameType to mark one
 * child fragment visible while the activity is resumed, and marks all of them hidden on pause.
 */
package com.fentaren.tips.user.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.fragment.OrderChildFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/order")
public class MyOrderActivity extends BaseMVPActivity {

    /**
     * Currently selected order type. It starts as "sports" to match page 0, which initViews
     * selects, and only the page listener changes it.
     */
    private String gameType = "sports";

    private SlidingTabLayout mTabLayout;

    private ScrollViewPager mViewPager;

    /**
     * Kept as a field so resume, pause and page changes reach the same fragment instances the
     * adapter shows. The list order must match the tab titles and the position checks.
     */
    private List<OrderChildFragment> fragments;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initViews() {

        UmengHelper.recordEvent(getContext(), "wdwddd");

        mTabLayout = findViewById(R.id.tab_indicator);
        mViewPager = findViewById(R.id.view_pager);

        fragments = getFragments();

        SimpleFragmentPagerAdapter pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count (2), so both fragments stay attached when the
        // user swipes instead of being recreated.
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.setCurrentItem(0, false);
        mTabLayout.setViewPager(mViewPager, getTabTitles());
        TabLayoutUtils.boldTitle(mTabLayout);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    gameType = "sports";
                } else if (position == 1) {
                    gameType = "digital";
                }
                // Visibility is sent again after each swipe, so the newly shown fragment becomes
                // the only visible one.
                dispatchFragmentVisible(true);
            }
        });

    }

    private String[] getTabTitles() {

        return new String[]{"体育", "选号"};

    }

    private List<OrderChildFragment> getFragments() {

        List<OrderChildFragment> fragments = new ArrayList<>();

        fragments.add(OrderChildFragment.newInstance("sports"));
        fragments.add(OrderChildFragment.newInstance("digital"));

        return fragments;

    }

    @Override
    protected CharSequence title() {
        return "我的订单";
    }

    @Override
    protected void onResume() {
        super.onResume();

        dispatchFragmentVisible(true);

    }

    @Override
    protected void onPause() {
        super.onPause();

        dispatchFragmentVisible(false);

    }

    /**
     * The guard covers calls that arrive before initViews has filled the list. Example: gameType
     * "digital" gives currentIndex 1, so fragment 0 gets false and fragment 1 gets true. An
     * unknown type falls back to index 0.
     */
    private void dispatchFragmentVisible(boolean isVisibleToUser) {

        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        if (isVisibleToUser) {

            int currentIndex = 0;

            if ((TextUtils.equals(gameType, "sports"))) {
                currentIndex = 0;
            } else if (TextUtils.equals(gameType, "digital")) {
                currentIndex = 1;
            }

            for (int index = 0; index < fragments.size(); index++) {

                fragments.get(index).setChildrenUserVisible(index == currentIndex);

            }
        } else {
            for (OrderChildFragment fragment : fragments) {
                fragment.setChildrenUserVisible(false);
            }
        }

    }

}
