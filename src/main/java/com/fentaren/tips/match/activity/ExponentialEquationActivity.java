/*
 * Tabbed equation list screen with its toolbar hidden. It has two tabs, each a
 * MatchEquationFragment, titled from TITLES in the same order as getFragments.
 */
package com.fentaren.tips.match.activity;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseTabActivity;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.fragment.MatchEquationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 方程列表页
 *
 */
@Route(path = "/match/equation")
public class ExponentialEquationActivity extends BaseTabActivity {

    private static final String[] TITLES = {"模型", "工具"};

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_match_equation;
    }

    @Override
    protected String[] getTabTitles() {
        return TITLES;
    }

    @Override
    protected List<? extends Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>(2);
        // The first tab gets argument "1" and the second "0"; reordering TITLES without also
        // reordering these lines would put the wrong title on each tab.
        fragments.add(MatchEquationFragment.newInstance("1"));
        fragments.add(MatchEquationFragment.newInstance("0"));
        return fragments;
    }

    @Override
    protected boolean hideToolBar() {
        return true;
    }

    @Override
    protected CharSequence title() {
        return "料到方程";
    }
}
