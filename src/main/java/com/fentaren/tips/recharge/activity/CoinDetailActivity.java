/*
 * Shows coin transaction details as three swipeable tabs, each a MyCoinIncomeAndExpensesFragment.
 * initViews builds the tab titles and places the fragments from getFragments in a pager adapter in
 * the same order. It then links the pager to the sliding tab bar and makes the titles bold.
 */
package com.fentaren.tips.recharge.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.fragment.MyCoinIncomeAndExpensesFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币明细
 */
public class CoinDetailActivity extends BaseMVPActivity {


    private String[] mTabTitles;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_coin_income_and_expenses;
    }

    @Override
    protected CharSequence title() {
        return getString(R.string.details);
    }

    @Override
    protected void initViews() {
        mTabTitles = new String[]{getString(R.string.income_expenses_all), getString(R.string.income_expenses_pay), getString(R.string.income_expenses_recharge)};


        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getFragments());
        mViewPager.setAdapter(adapter);
        // The off-screen limit equals the page count, so all three fragments stay loaded while the
        // user swipes.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setViewPager(mViewPager, mTabTitles);
        TabLayoutUtils.boldTitle(mTabLayout);
    }

    /**
     * The order must match mTabTitles: null goes to the all tab, "1" to the pay tab and "0" to the
     * recharge tab.
     */
    private List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        // The cast picks the String-parameter overload of newInstance for the null argument.
        list.add(MyCoinIncomeAndExpensesFragment.newInstance((String) null));
        list.add(MyCoinIncomeAndExpensesFragment.newInstance("1"));
        list.add(MyCoinIncomeAndExpensesFragment.newInstance("0"));
        return list;
    }

    public static void startDetail(Activity activity) {
        activity.startActivity(new Intent(activity, CoinDetailActivity.class));
    }

}
