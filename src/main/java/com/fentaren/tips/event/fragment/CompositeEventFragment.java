/*
 * Shows a pager with one match list per league, after first fetching the league list. When
 * setFragmentsSelected reports the fragment visible and the network is up, the presenter is asked
 * once for leagues. showLeagues stores them, shows the empty layout or the content, and runs
 * setupViewPager, which builds the titles and picks the page to open. getTitles and
 * createFragments give the base class those titles and one CompositeLeagueFragment per league, in
 * the same order.
 */
package com.fentaren.tips.event.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.tips.event.contract.CompositeContract;
import com.fentaren.tips.event.entity.LeaguesName;
import com.fentaren.tips.event.presenter.CompositePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 综合赛事信息Fragment
 */
public class CompositeEventFragment extends BaseEventFragment<CompositePresenter>
        implements CompositeContract.View {

    private List<LeaguesName> leagues;
    /**
     * Last visibility passed to setFragmentsSelected, kept so it can be applied again once the
     * pages exist.
     */
    private boolean visibleToUser;
    /**
     * Set when the league request is sent and never reset in this class, so leagues are requested
     * at most once per instance.
     */
    private boolean dataRequested;
    
    public static CompositeEventFragment newInstance() {
        Bundle args = new Bundle();

        CompositeEventFragment fragment = new CompositeEventFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected View getContentView() {
        return viewPager;
    }

    @Override
    protected String getEventId() {
        return "999";
    }
    
    @Override
    protected String[] getTitles() {
        return titles;
    }

    @Override
    protected List<BaseEventListFragment> createFragments() {
        // Fragments are built only when leagues exist and none were built yet, so later calls
        // return the same list; with no leagues the current value, possibly null, is returned.
        if (leagues != null && !leagues.isEmpty()) {
            if (fragments == null || fragments.size() == 0) {
                fragments = new ArrayList<>(leagues.size());
                for (LeaguesName name : leagues) {
                    fragments.add(CompositeLeagueFragment.newInstance(name.getLeagueId()));
                }
            }
        }

        return fragments;
    }
    
    @Override
    protected SlidingTabLayout createTabLayout() {
        return null;
    }

    @Override
    protected void initViews(@NonNull View view) {
        super.initViews(view);

        // 不显示滑动条
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setupViewPager() {
        if (leagues != null && !leagues.isEmpty()) {
            int count = leagues.size();
            // 定义标题
            titles = new String[count];
            // 确认选中页索引
            int index = 0;
            // 获取标题及选中项
            LeaguesName name;
            // The index ends at the last league marked selected, or 0 if none is; for [A, B*, C]
            // the pager opens on B at index 1.
            for (int i = 0; i < count; i++) {
                name = leagues.get(i);
                titles[i] = name.getLeagueName();
                if (name.isSelected()) {
                    index = i;
                }
            }

            tabLayout.setTabSpaceEqual(false);

            super.setupViewPager();

            viewPager.setCurrentItem(index, false);

            // Applies the recorded visibility to the new pages; dataRequested is already true, so
            // leagues are not requested again.
            setFragmentsSelected(visibleToUser);
        }
    }

    @Override
    public void setFragmentsSelected(boolean visibleToUser) {
        super.setFragmentsSelected(visibleToUser);

        // Recorded before the early returns so setupViewPager can apply it later.
        this.visibleToUser = visibleToUser;
        if (!visibleToUser || dataRequested) return;
        // dataRequested stays false on this path, so the next visible call tries again.
        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            showNetworkErrorLayout();
            return;
        }

        dataRequested = true;
        getPresenter().loadLeagues();
    }
    
    @Override
    public void handleException(HttpException exception) {
        super.handleException(exception);

        // A failure after leagues are shown keeps the existing pages; otherwise network errors are
        // checked before poor-network ones.
        if (leagues != null && !leagues.isEmpty()) {
            restoreLayout();
        } else if (exception.isNetworkError()) {
            showNetworkErrorLayout();
        } else if (exception.isNetworkPoor()) {
            showNetworkPoorLayout();
        } else {
            showErrorLayout();
        }
    }

    @Override
    public void showLeagues(List<LeaguesName> leagues) {
        this.leagues = leagues;

        if (this.leagues == null || this.leagues.isEmpty()) {
            showEmptyLayout();
            return;
        }

        // Shows again the tab strip that initViews hid.
        tabLayout.setVisibility(View.VISIBLE);

        restoreLayout();

        setupViewPager();
    }
}
