/*
 * Shows a tabbed league filter with three pages. Each page is an EventFilterFragment built for the
 * same match kind and type but with a different page code, "0", "1" or "2", and labelled from
 * TITLES in that order. The page shown first comes from the kind stored in EventListCache, and
 * onPageSelected keeps mCurrentSelectPos in step with swipes. The select-all and reverse buttons
 * act on the current page's fragment. Confirm returns that fragment's selected league ids as the
 * activity result and writes the page index back to the cache.
 */
package com.fentaren.tips.event.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.entity.MatchFilterType;
import com.fentaren.tips.event.fragment.EventFilterFragment;
import com.fentaren.tips.event.utils.EventListCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事筛选
 */
@Route(path = "/event/filter")
public class EventFilterActivity extends BaseMVPActivity implements View.OnClickListener {
    /**
     * Tab labels, matched by index to the three fragments built in getFragmentList, so adding a
     * page needs a title here as well.
     */
    private static final String[] TITLES = {"完整", "竞足", "胜负14"};
    protected List<EventFilterFragment> mFragments;
    private String matchKind;
    private int matchType;
    private ViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private int mCurrentSelectPos;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_event_filter;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        matchKind = intent.getStringExtra("event_kind");
        matchType = intent.getIntExtra("event_type", 0);
        // The cached kind is used directly as a page index in initViews and confirm, so it must
        // lie in 0..2.
        mCurrentSelectPos = EventListCache.getInstance().getKind();
    }

    @Override
    protected CharSequence title() {
        return "筛选";
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = ((SlidingTabLayout) findViewById(R.id.tab_indicator));
        mFragments = getFragmentList();
        final SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        // With a limit equal to the page count, every page stays alive, so selections made on one
        // tab survive switching to another before confirm.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setViewPager(mViewPager, TITLES);
        mViewPager.setCurrentItem(mCurrentSelectPos, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentSelectPos = position;
            }
        });
        TabLayoutUtils.boldTitle(mTabLayout);
        findViewById(R.id.tv_filter_all).setOnClickListener(this);
        findViewById(R.id.tv_filter_reverse).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    private List<EventFilterFragment> getFragmentList() {
        // The list is built only once; later calls return the same instances, so confirm and
        // updateMatchFilterResult act on the fragments the pager shows.
        if (mFragments == null || mFragments.size() == 0) {
            mFragments = new ArrayList<>();
            mFragments.add(EventFilterFragment.newInstance(matchKind, matchType, "0"));
            mFragments.add(EventFilterFragment.newInstance(matchKind, matchType, "1"));
            mFragments.add(EventFilterFragment.newInstance(matchKind, matchType, "2"));
        }
        return mFragments;
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_filter_all) {
            updateMatchFilterResult(MatchFilterType.TYPE_ALL);
        } else if (id == R.id.tv_filter_reverse) {
            updateMatchFilterResult(MatchFilterType.TYPE_REVERSE);
        } else if (id == R.id.btn_confirm) {
            confirm();
        }
    }

    private void confirm() {
        final EventFilterFragment currentFragment = getFragmentList().get(mCurrentSelectPos);
        final ArrayList<String> selectedLeagueIds = currentFragment.getSelectedLeagueIds();
        // A null list from the fragment returns nothing: the activity stays open and the cached
        // page is not updated.
        if (selectedLeagueIds == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("event_kind", matchKind);
        intent.putStringArrayListExtra("event_select_list", selectedLeagueIds);
        // This is the pager's current page, which the listener also copies into mCurrentSelectPos,
        // so the caller learns which page the ids came from.
        intent.putExtra("event_game_type", mViewPager.getCurrentItem());
        setResult(Activity.RESULT_OK, intent);
        // The page is saved only after a non-null result, so backing out leaves the previously
        // cached page choice in place.
        EventListCache.getInstance().setKind(mCurrentSelectPos);
        finish();
    }

    /**
     * Applies a MatchFilterType action, select-all or reverse, to the visible page only; other
     * pages keep their selections.
     */
    public void updateMatchFilterResult(int selectvalue) {
        //全部、反选筛选
        final int currentItem = mCurrentSelectPos;
        EventFilterFragment filterFragment = getFragmentList().get(currentItem);
        filterFragment.selectLeagues(selectvalue);
    }
}
