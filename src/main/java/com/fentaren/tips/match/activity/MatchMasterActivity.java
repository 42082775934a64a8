/*
 * Hosts football and basketball pages, each its own fragment class, under a transparent immersive
 * toolbar that holds the tab strip in place of a title. initToolBar inflates the tab layout into
 * the toolbar and stores the strip in mTabLayout. initViews then fills the ScrollViewPager and
 * binds that stored strip to it. Because mTabLayout is assigned only in initToolBar, initViews
 * relies on that method having run first with a toolbar present.
 */
package com.fentaren.tips.match.activity;

import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.common.widget.ToolBarHelper;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.fragment.MatchMasterBasketballFragment;
import com.fentaren.tips.match.fragment.MatchMasterFootballFragment;

import java.util.ArrayList;

@Route(path = "/match/gao")
public class MatchMasterActivity extends BaseMVPActivity {

    private ScrollViewPager mViewPager;
    private SlidingTabLayout mTabLayout;// viewpager上面的lable

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_match_master;
    }

    @Override
    protected CharSequence title() {
        // Returns no text title, because the centred tab strip added in initToolBar fills that
        // space.
        return null;
    }

    @Override
    protected void initToolBar(ToolBarHelper toolBarHelper) {
        toolBarHelper.setImmersive();
        Toolbar toolbar = getToolBar();
        if (toolbar == null) return;
        // Colour 0 is fully transparent, so the content behind shows through the toolbar.
        toolbar.setBackgroundColor(0);

        // tab
        View tabView = getLayoutInflater().inflate(R.layout.layout_indicator_in_toolbar, null);
        mTabLayout = tabView.findViewById(R.id.tab_indicator);
        ToolBarHelper.addCustomView(toolbar, tabView, Gravity.CENTER);

        // Alpha 0 makes the status bar fully transparent, and the toolbar is passed as the view
        // kept clear of it.
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);
    }

    @Override
    protected void initViews() {
        mViewPager = findViewById(R.id.view_pager);

        ArrayList<Fragment> fragments = new ArrayList<>(2);
        fragments.add(new MatchMasterFootballFragment());
        fragments.add(new MatchMasterBasketballFragment());

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        // Passing false jumps to the football page at index 0 without a scroll animation.
        mViewPager.setCurrentItem(0, false);

        // Titles match the fragment list by index, so their order must follow the two add calls
        // above.
        mTabLayout.setViewPager(mViewPager, new String[]{"足球", "篮球"});

        TabLayoutUtils.boldTitle(mTabLayout);
    }
}
