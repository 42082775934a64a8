/*
 * Shows one award result in swipeable tabs, chosen by the game id taken from the passed
 * AwardResult. getTitles supplies the tab titles and getFragments the pages, and both test
 * LotteryCodes.isSecondaryCode(gid), so the two lists keep the same length and order. That gives
 * two tabs, or three with a hit-plan page in the middle. Page selections record analytics events
 * named through tools.utils.LotteryCodes, and the options menu offers a trend chart only for
 * primary codes.
 */
package com.fentaren.tips.tools.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.config.LotteryCodes;
import com.fentaren.common.config.LotteryRules;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.fragment.AwardResultDetailFragment;
import com.fentaren.tips.tools.fragment.AwardResultSportsFragment;
import com.fentaren.tips.tools.fragment.DigitalHitPlanFragment;
import com.fentaren.tips.tools.fragment.PlayRuleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 开奖详情{数字彩 or 竞足 or 竞篮 }
 */
public class AwardResultDetailActivity extends BaseActivity {

    /**
     * Used when the game id is not a secondary code: detail page, then play rules.
     */
    private static final String[] TAB_TITLES_1 = new String[]{"开奖详情", "玩法说明"};
    /**
     * Used for secondary codes; the middle title matches the DigitalHitPlanFragment that
     * getFragments inserts at index 1.
     */
    private static final String[] TAB_TITLES_2 = new String[]{"开奖详情", "命中方案", "玩法说明"};

    // 参数
    private AwardResult awardResult;
    private String gid;
    private boolean hideMorePeriod;
    /**
     * Set in initViews before any page event can fire, since eventStatistics indexes it by page
     * position.
     */
    private String[] titles;

    public static void startActivity(Context context, AwardResult awardResult, boolean hideMorePeriod) {
        Intent intent = new Intent(context, AwardResultDetailActivity.class);
        intent.putExtra("award_result", awardResult);
        intent.putExtra("hide_more_period", hideMorePeriod);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_award_result_digital;
    }

    @Override
    protected CharSequence title() {
        return LotteryRules.getGameName(gid);
    }

    @Override
    protected int getMenuRes() {
        return R.menu.menu_trend_chart;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // The award_result extra is required: without it awardResult is null and reading its gid
        // throws.
        awardResult = intent.getParcelableExtra("award_result");
        hideMorePeriod = intent.getBooleanExtra("hide_more_period", false);
        gid = awardResult.getGid();
    }

    @Override
    protected void initViews() {
        titles = getTitles();

        SlidingTabLayout tabLayout = findViewById(R.id.tab_indicator);
        ViewPager viewPager = findViewById(R.id.tab_viewpager);
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getFragments()));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                eventStatistics(position);
            }
        });
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
        TabLayoutUtils.boldTitle(tabLayout);

        // The fully qualified name selects the tools.utils LotteryCodes, not the imported
        // common.config class of the same name.
        String code = com.fentaren.tips.tools.utils.LotteryCodes.getGameCode(gid);
        if (!TextUtils.isEmpty(code)) {
            UmengHelper.recordEvent(getContext(), code);
        }

        // Records the tab shown at start; the listener above covers later page changes.
        eventStatistics(viewPager.getCurrentItem());
    }

    /**
     * 选择性显示走势图菜单项
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.trend_chart);
        if (item != null) {
            // Any gid that common LotteryCodes does not treat as a primary code hides the trend
            // chart item.
            item.setVisible(LotteryCodes.isPrimaryCode(gid));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected boolean onMenuItemSelected(MenuItem item, int featureId) {
        if (featureId == R.id.trend_chart) {
            // Only these four game ids open a trend chart screen and any other shows a toast, yet
            // the menu event below is recorded in both cases.
            if ("01".equals(gid)) {
                TrendChartSSQActivity.startActivity(getContext());
            } else if ("50".equals(gid)) {
                TrendChartDLTActivity.startActivity(getContext());
            } else if ("03".equals(gid)) {
                TrendChartFC3DActivity.startActivity(getContext());
            } else if ("53".equals(gid)) {
                TrendChartPL3Activity.startActivity(getContext());
            } else {
                ToastUtils.show("暂不支持走势图");
            }
            String menuCode = com.fentaren.tips.tools.utils.LotteryCodes.getMenuCode(gid, "走势图");
            if (!TextUtils.isEmpty(menuCode)) {
                UmengHelper.recordEvent(getContext(), menuCode);
            }
        }
        return super.onMenuItemSelected(item, featureId);
    }

    private String[] getTitles() {
        return LotteryCodes.isSecondaryCode(gid) ? TAB_TITLES_2 : TAB_TITLES_1;
    }

    private List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // 开奖详情
        if (LotteryCodes.isLotteryCode(gid)) {
            // The first matching branch wins. Lottery codes get the detail page with a flag that
            // is true when the result has an empty code. Ids "80" and "81" use the shorter detail
            // overload, and every other id gets the sports result page.
            fragments.add(AwardResultDetailFragment.newInstance(awardResult, TextUtils.isEmpty(awardResult.getCode()), hideMorePeriod));
        } else if ("80".equals(gid) || "81".equals(gid)) {
            fragments.add(AwardResultDetailFragment.newInstance(awardResult, hideMorePeriod));
        } else {
            fragments.add(AwardResultSportsFragment.newInstance(gid));
        }
        // 命中方案
        if (LotteryCodes.isSecondaryCode(gid)) {
            // Added under the same isSecondaryCode test as TAB_TITLES_2, so page 1 lines up with
            // its middle title.
            fragments.add(DigitalHitPlanFragment.newInstance(gid, awardResult.getPid()));
        }
        // 玩法说明
        fragments.add(PlayRuleFragment.newInstance(gid));
        return fragments;
    }

    private void eventStatistics(int position) {
        // No event is recorded when getMenuCode returns an empty or null code for this gid and
        // title.
        String menuCode = com.fentaren.tips.tools.utils.LotteryCodes.getMenuCode(gid, titles[position]);
        if (!TextUtils.isEmpty(menuCode)) {
            UmengHelper.recordEvent(getContext(), menuCode);
        }
    }
}
