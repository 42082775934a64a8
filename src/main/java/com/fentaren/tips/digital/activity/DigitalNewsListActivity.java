/*
 * Shows a titled page with a sliding tab strip over a view pager, with one news list per tab. Both
 * the tab titles and the page fragments come from TAB_MAP in its iteration order, so initViews and
 * getFragments stay aligned as long as they walk the same map. The entry titled "快报" gets the
 * quick-news list, and every other entry gets a DigitalNewsListFragment built from that entry's
 * code.
 */
package com.fentaren.tips.digital.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.activity.QuickNewsListFragment;
import com.fentaren.common.base.BaseActivity;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.digital.R;
import com.fentaren.tips.digital.fragment.DigitalNewsListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Route(path = "/digital/news/list")
public class DigitalNewsListActivity extends BaseActivity {

    /**
     * Declared as HashMap but built as a LinkedHashMap, so keySet and entrySet iterate in
     * insertion order, and that order fixes both the tab titles and the page order.
     */
    private static final HashMap<String, String> TAB_MAP = new LinkedHashMap<String, String>() {
        {
            put("快报", "");
            put("双色球", "01");
            put("大乐透", "50");
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_digital_news_list;
    }

    @Override
    protected CharSequence title() {
        return "新闻";
    }

    @Override
    protected void initViews() {
        SlidingTabLayout tabIndicator = findViewById(R.id.tab_indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), getFragments());
        viewPager.setAdapter(adapter);
        // Uses the page count (three here) as the offscreen limit, so every page stays alive and
        // switching tabs does not recreate any of them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabIndicator.setViewPager(viewPager, TAB_MAP.keySet().toArray(new String[]{}));

        viewPager.setCurrentItem(0, false);

        TabLayoutUtils.boldTitle(tabIndicator);

    }

    private List<? extends Fragment> getFragments() {
        Set<Map.Entry<String, String>> entries = TAB_MAP.entrySet();
        List<Fragment> fragments = new ArrayList<>(TAB_MAP.size());
        for (Map.Entry<String, String> entry : entries) {
            // Matches by title, not by position, so moving this entry within the map moves the
            // quick-news page with it and keeps its title aligned.
            if (TextUtils.equals(entry.getKey(), "快报")) {
                fragments.add(QuickNewsListFragment.newInstance());
                continue;
            }
            fragments.add(DigitalNewsListFragment.newInstance(entry.getValue()));
        }
        return fragments;
    }


}
