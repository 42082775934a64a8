/*
 * Hosts two subscription tabs on the base tab screen, pairing each title in TITLES with the
 * fragment at the same index.
 */
package com.fentaren.tips.user.activity;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseTabActivity;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.fragment.SubscribeEquationFragment;
import com.fentaren.tips.user.fragment.SubscribeExpertFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 我的订阅
 */
@Route(path = "/user/subscribe")
public class SubscribeActivity extends BaseTabActivity {

    /**
     * The order must match getFragments: index 0 goes with SubscribeExpertFragment and index 1
     * with SubscribeEquationFragment.
     */
    private static final String[] TITLES = {"专家", "方程"};

    @Override
    protected CharSequence title() {
        return StringUtils.getString(R.string.subscribe_expert);
    }

    @Override
    protected String[] getTabTitles() {
        return TITLES;
    }

    @Override
    protected List<? extends Fragment> getFragments() {
        // Builds new fragment instances on every call; the capacity of 2 matches the two titles.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(SubscribeExpertFragment.newInstance());
        fragments.add(SubscribeEquationFragment.newInstance());
        return fragments;
    }

}
