/*
 * Shows two tabs over a ViewPager whose pages are SocialFollowFragment and SocialPopularFragment.
 * tabTitles gives labels both to the tabs and to the pager adapter, in the same order as the
 * fragment list.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lormevio.sports.fitness.fragments.SocialFollowFragment;
import com.lormevio.sports.fitness.fragments.SocialPopularFragment;
import com.pelrorex.tryfits.common.base.CommonFragmentPagerAdapter;
import com.tryfits.fitness.R;

import java.util.ArrayList;

public class CommunityActivity extends IBaseActivity {
    String[] tabTitles = {"关注","动态"};

    @Override
    protected int getContentViewId() {
        return R.layout.activity_community_layout;
    }

    @Override
    protected void initView() {
        ViewPager viewpager = (ViewPager)findViewById(R.id.viewpager);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabLayout);

        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        viewpager.setOffscreenPageLimit(2);

        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(SocialFollowFragment.newInstance());
        fragments.add(SocialPopularFragment.newInstance());

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));


        // The adapter gets the same titles array, so the page titles line up with the fragments by
        // index.
        viewpager.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(),fragments, tabTitles));
        // Links tab taps and page swipes so each follows the other.
        tabLayout.setupWithViewPager(viewpager);

    }

    public static void start(Context context){
        // A null context is ignored, and no activity is started.
        if(context != null){
            context.startActivity(new Intent(context,CommunityActivity.class));
        }
    }

    @Override
    protected String title() {
        return "社区";
    }
}
