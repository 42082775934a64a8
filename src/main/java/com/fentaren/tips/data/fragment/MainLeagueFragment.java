/*
 * Shows the user's chosen leagues as toolbar tabs over a set of league detail pages, starting from
 * the "league_list" cache and refreshing from the presenter. initTitleBar and initViews build the
 * views and read the cache. The first time the tab becomes visible or shown, cached leagues are
 * drawn and loadLeagueList is requested. The presenter answers through showLeagueList or
 * handleException. When no local leagues exist, the server defaults are used, and persistLeagues
 * writes leagues and region data back to the cache. Returning from LeagueManageActivity rereads
 * the cache and rebuilds the tabs only when the list changed.
 */
package com.fentaren.tips.data.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.fentaren.common.base.MainTabFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.common.utils.ListUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.TabLayoutUtils;
import com.fentaren.common.widget.ScrollViewPager;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.activity.LeagueManageActivity;
import com.fentaren.tips.data.adapter.LeaguesFragmentAdapter;
import com.fentaren.tips.data.contract.LeagueListContract;
import com.fentaren.tips.data.entity.LeagueData;
import com.fentaren.tips.data.entity.LeagueEntity;
import com.fentaren.tips.data.entity.LeagueRegion;
import com.fentaren.tips.data.listener.OnLeagueListCompleteListener;
import com.fentaren.tips.data.presenter.LeagueListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 赛事数据页面 Fragment
 */
public class MainLeagueFragment extends MainTabFragment<LeagueListPresenter>
        implements LeagueListContract.View {

    /**
     * Toolbar view holding the tab strip and the menu button; it is handed to the listener when
     * leagues are first shown.
     */
    private View titleView;
    private SlidingTabLayout tabLayout;
    private ScrollViewPager viewPager;

    // 是否已请求数据
    private boolean dataRequested;
    /**
     * Ensures the listener hears about the finished list at most once, even though showLeagues can
     * run again later.
     */
    private boolean listenerNotified;

    /**
     * Last server response; persistLeagues reads its full region list, so it must be set before
     * that call.
     */
    private LeagueEntity leagueEntity;
    /**
     * Leagues shown as tabs, one tab per entry in list order; null or empty means there is nothing
     * to show yet.
     */
    private List<LeagueData> leagues;
    private OnLeagueListCompleteListener listener;

    public static MainLeagueFragment newInstance() {
        Bundle bundle = new Bundle();
        MainLeagueFragment fragment = new MainLeagueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return viewPager;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_main_league;
    }

    @Override
    protected void initTitleBar(@NonNull View rootView) {
        super.initTitleBar(rootView);
        // Inflated without a parent; the view reaches the listener through showLeagues rather than
        // being attached here.
        titleView = getLayoutInflater().inflate(R.layout.layout_league_title_in_toolbar, null);
        tabLayout = (SlidingTabLayout) titleView.findViewById(R.id.tab_indicator);
        titleView.findViewById(R.id.league_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LeagueManageActivity.class);
                // Request code 100 is matched in onActivityResult, which reloads the cached list
                // after editing.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        super.initViews(rootView);
        viewPager = (ScrollViewPager) findViewById(R.id.league_main_view_pager);
        // 读取赛事缓存数据
        String json = CacheHelper.getInstance(getContext()).getAsString("league_list");
        if (!TextUtils.isEmpty(json)) {
            leagues = JsonUtils.parseArray(json, LeagueData.class);
        }
    }

    public void setListener(OnLeagueListCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // The dataRequested guard limits this to one request, but the flag is only set when the
        // network is up, so becoming visible again after an offline attempt retries.
        if (isVisibleToUser && isViewCreated() && !dataRequested) {
            boolean networkAvailable = NetworkHelper.isNetworkAvailable(getContext());
            // Fragment 首次被用户可见时显示 Loading，如果有缓存数据则显示缓存数据
            if (leagues == null || leagues.isEmpty()) {
                if (networkAvailable) {
                    showLoadingLayout();
                } else {
                    showNetworkErrorLayout();
                }
            } else {
                showLeagues();
            }
            // Cached tabs stay on screen while the request runs; without a network, the cached
            // list is all that is shown.
            if (networkAvailable) {
                loadData();
                dataRequested = true;
            }
        }
    }

    @Override
    public void onStateChanged(boolean isOnShow) {
        super.onStateChanged(isOnShow);
        // Unlike the visibility path, this sets dataRequested before the request whatever the
        // network state; isAdded keeps it from running on a detached fragment.
        if (isOnShow && isAdded()) {
            if (!dataRequested) {
                dataRequested = true;
                if (leagues == null || leagues.isEmpty()) {
                    showLoadingLayout();
                } else {
                    showLeagues();
                }
                loadData();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPresenter().loadLeagueList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // 重新读取赛事缓存数据，更新界面列表
                String json = CacheHelper.getInstance(getContext()).getAsString("league_list");
                // An empty cache leaves the current tabs as they are.
                if (TextUtils.isEmpty(json)) return;
                List<LeagueData> list = JsonUtils.parseArray(json, LeagueData.class);
                // Skips rebuilding the tab adapter, which recreates every detail page, when the
                // edited list has the same content.
                if (ListUtils.isSameContent(leagues, list)) return;
                leagues = list;
                setupTabs();
            }
        }
    }

    @Override
    public void handleException(HttpException e) {
        // A failed request keeps tabs that are already drawn; only an empty screen falls back to
        // the empty layout.
        if (leagues != null && !leagues.isEmpty()) {
            // 有赛事数据时不显示异常布局
            restoreLayout();
        } else {
            showEmptyLayout();
        }
    }

    @Override
    public void showLeagueList(LeagueEntity result) {
        leagueEntity = result;
        // With no defaults from the server, existing local leagues are kept and nothing is written
        // to the cache.
        if (leagueEntity == null || leagueEntity.isDefaultEmpty()) {
            // 默认赛事列表为空时直接显示空布局
            if (leagues == null || leagues.isEmpty()) {
                showEmptyLayout();
            }
        } else {
            // 本地没有赛事时使用默认赛事
            if (leagues == null || leagues.isEmpty()) {
                // Local leagues take precedence: defaults fill the list only when nothing was
                // cached, so a saved selection is not replaced here.
                leagues = leagueEntity.getDefaultLeagues();
                showLeagues();
            }
            persistLeagues();
        }
    }

    // 标记已添加的赛事并补充所属地区后写入缓存
    private void persistLeagues() {
        // Keyed by league id so regions can be matched in one pass; a duplicate id keeps the later
        // entry in the map, though every league in the list is still marked added.
        HashMap<String, LeagueData> m = new LinkedHashMap<>();
        for (LeagueData league : leagues) {
            league.setAdded(true);
            m.put(league.getLeagueId(), league);
        }

        List<LeagueRegion> allLeagues = leagueEntity.getAllLeagues();
        if (allLeagues == null || allLeagues.isEmpty()) {
            // 没有地区数据时清除缓存
            CacheHelper.getInstance(getContext()).remove("league_region");
        } else {
            for (LeagueRegion region : allLeagues) {
                if (region.isEmpty()) continue;
                String regionName = region.getRegion();
                // Sets the region on the region's own entry and on the matching local league; e.g.
                // local ids 1 and 2 with a region listing ids 2 and 3 give league 2 that region,
                // while league 1 keeps what it had.
                for (LeagueData data : region.getLeagues()) {
                    LeagueData existData = m.get(data.getLeagueId());
                    data.setRegion(regionName);
                    if (existData != null) existData.setRegion(regionName);
                }
            }
            CacheHelper.getInstance(getContext()).put("league_region", JsonUtils.toJson(allLeagues));
        }
        // 更新赛事缓存
        CacheHelper.getInstance(getContext()).put("league_list", JsonUtils.toJson(leagues));
    }

    private void showLeagues() {
        // The listener receives the toolbar view only on the first successful display.
        if (listener != null && !listenerNotified) {
            listenerNotified = true;
            listener.onLeagueListComplete(titleView);
        }
        restoreLayout();
        setupTabs();
    }

    private void setupTabs() {
        Pair<List<String>, List<Fragment>> pages = buildPages(leagues);
        List<String> titles = pages.first;
        List<Fragment> fragments = pages.second;
        // Old page views are removed before the new adapter is set, so pages from the previous
        // list are cleared.
        viewPager.removeAllViews();
        viewPager.removeAllViewsInLayout();
        viewPager.setAdapter(new LeaguesFragmentAdapter(getChildFragmentManager(), fragments));
        // Keeps every league page alive off screen, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager, titles.toArray(new String[0]));
        // A rebuild always reselects the first tab.
        tabLayout.setCurrentTab(0, false);
        tabLayout.notifyDataSetChanged();
        TabLayoutUtils.boldTitle(tabLayout);
    }

    /**
     * Pairs titles and pages by index: entry i gives tab i its name and a LeagueDetailFragment
     * built from its game type and league id. A null or empty list yields two empty lists.
     */
    public Pair<List<String>, List<Fragment>> buildPages(List<LeagueData> list) {
        List<String> names = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (LeagueData league : list) {
                names.add(league.getLeagueName());
                fragments.add(LeagueDetailFragment.newInstance(league.getGameType(), league.getLeagueId()));
            }
        }
        return Pair.create(names, fragments);
    }
}
