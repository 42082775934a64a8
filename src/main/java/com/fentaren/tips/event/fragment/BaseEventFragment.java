/*
 * Base for screens that show a ViewPager of list fragments under a sliding tab strip; subclasses
 * supply the event id, tab titles, child fragments and, optionally, an external tab layout.
 * initViews does the setup in order: it reads the event id, finds the pager and tabs (swapping in
 * the external layout when the bundle asks for it), builds the adapter, then replays any
 * bindViewPager calls queued before the views existed. A page change moves the visible flag from
 * the previous child to the new one and stores its list type. setFragmentsSelected stores the
 * parent's visibility and, once pages exist, passes it to the current child only.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.UrlConfig;
import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.umeng.UmengHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.viewpager.SimpleFragmentPagerAdapter;
import com.fentaren.tips.event.R;
import com.fentaren.tips.event.utils.SportCodeMap;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEventFragment<Presenter extends MvpPresenter> extends
        BaseMVPFragment<Presenter> {

    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;
    protected List<BaseEventListFragment> fragments;
    protected String[] titles;

    /**
     * Used only until initViews overwrites it with getEventId().
     */
    protected String eventId = "70";//sp赛事ID
    /**
     * Becomes true once setFragmentsSelected has pushed visibility to the children; setupViewPager
     * checks it so that a flag stored before any pages existed is applied at setup.
     */
    private boolean visibilityApplied;
    private boolean visibleToUser;

    //当前选中页的列表类型
    protected int selectedIndex = 0;
    /**
     * Starts at 0 to match setCurrentItem(0); the page listener uses it to hide the old child and
     * to jump back when login is needed.
     */
    private int lastPosition;

    //是否采用外部tabLayout
    protected boolean outProviderTabLayout;

    private List<Runnable> pendingActions = new ArrayList<>();//待执行的回调

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_base_event;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        // getBoolean returns false when the key is absent, so the built-in tab strip is used by
        // default.
        outProviderTabLayout = bundle.getBoolean("outProviderTabLayout");
    }

    @Override
    protected void initViews(@NonNull View view) {
        eventId = getEventId();
        initTabViews();
        setupViewPager();
        // Runs after setupViewPager, so queued bindViewPager calls find both viewPager and the
        // final tabLayout set.
        if (!pendingActions.isEmpty()) {
            for (Runnable action : pendingActions) {
                action.run();
            }
            pendingActions.clear();
        }
    }

    private void initTabViews() {
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.tab_indicator);
        //采用外部tabLayout
        applyOutProviderTabLayout();
    }

    protected void setupViewPager() {
        titles = getTitles();
        fragments = createFragments();

        SimpleFragmentPagerAdapter adapter;
        adapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), fragments);

        this.viewPager.setAdapter(adapter);
        // The limit equals the page count, so every child stays alive once created and its
        // visibility can be toggled without recreating it.
        this.viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setViewPager(viewPager, titles);
        this.viewPager.setCurrentItem(0, false);
        // The first tab is recorded here because the listener is attached only afterwards and
        // never sees this initial selection.
        UmengHelper.recordEvent(getContext(), SportCodeMap.getTabCode(eventId, titles[0]));
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);

                int listType = fragments.get(position).getListType();

                //已选中收藏，但未登陆
                if (listType == 3 &&
                        !UrlConfig.getInstance().isLoggedIn()) {
                    ARouter.getInstance().build("/user/login").navigation();
                    // Returning early leaves lastPosition, selectedIndex and the visibility flags
                    // unchanged, so the delayed jump lands back on a page that is still marked
                    // visible.
                    viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(lastPosition);
                        }
                    }, 800L);
                    return;
                }

                UmengHelper.recordEvent(getContext(), SportCodeMap.getTabCode(eventId,
                        titles[position]));

                onPageChanged(position);

                if (fragments != null && !fragments.isEmpty()) {
                    // lastPosition still holds the previous index here; it is updated only after
                    // the swap.
                    fragments.get(lastPosition).setUserVisible(false);
                    fragments.get(position).setUserVisible(true);
                }


                lastPosition = position;
                setSelectedIndex(listType);
            }
        });
        TabLayoutUtils.boldTitle(tabLayout);

        if (!visibilityApplied) {
            setFragmentsSelected(visibleToUser);
        }

    }

    private void applyOutProviderTabLayout() {
        if (!outProviderTabLayout) {
            return;
        }
        tabLayout.setVisibility(View.GONE);
        // The built-in strip stays in the layout but hidden; createTabLayout must not return null,
        // because setupViewPager calls setViewPager on the result.
        tabLayout = createTabLayout();
    }

    protected void onPageChanged(int position) {

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    public BaseEventListFragment getCurrentFragment() {

        List<BaseEventListFragment> fragments = this.fragments;

        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        // After a login bounce this is still the page shown before the bounce.
        BaseEventListFragment fragment = fragments.get(lastPosition);

        return fragment;
    }


    /**
     * 设置各子页面对用户是否可见，仅当前页可见
     */
    public void setFragmentsSelected(boolean visibleToUser) {
        // The flag is stored even when the fragment is not added or has no view or pages yet, so
        // setupViewPager can apply it later.
        this.visibleToUser = visibleToUser;

        if (!isAdded() || viewPager == null) {
            return;
        }

        if (fragments == null || fragments.size() == 0) {
            return;
        }

        visibilityApplied = true;
        // Example: with three pages, current item 1 and visibleToUser true, pages 0 and 2 get
        // false and page 1 gets true.
        int currentPosition = viewPager.getCurrentItem();
        BaseEventListFragment fragment;
        for (int i = 0; i < fragments.size(); i++) {
            fragment = fragments.get(i);
            if (!visibleToUser) {
                //每次变成对用户不可见时都重置为false
                fragment.setUserVisible(false);
            } else {
                fragment.setUserVisible(i == currentPosition);
            }

        }
    }

    /**
     * 在采用{@link #outProviderTabLayout}模式时，需要关联控件
     **/
    public void bindViewPager() {
        // Called before initViews, the call is queued and retried after setup through this same
        // check.
        if (viewPager == null || tabLayout == null) {
            pendingActions.add(new Runnable() {
                @Override
                public void run() {
                    bindViewPager();
                }
            });
            return;
        }
        TabLayoutUtils.linkTabWithPager(tabLayout, viewPager);
    }

    /**
     * 确定赛事ID
     */
    protected abstract String getEventId();

    /**
     * 获取ViewPager的页卡名称列表
     */
    protected abstract String[] getTitles();

    /**
     * 采用{@link #outProviderTabLayout}模式时可用
     **/
    protected abstract SlidingTabLayout createTabLayout();

    protected abstract List<BaseEventListFragment> createFragments();

}
