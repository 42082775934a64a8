/*
 * Shows one team's statistics as stacked sections in a RecyclerView, grouped by category, followed
 * by league standings when the team has any. handleBundle reads the ids set by newInstance. The
 * first time the page is visible with a network, loadTeamData is called, and pull-to-refresh calls
 * it again. The presenter answers through showTeamData, which rebuilds every section adapter from
 * scratch, or through handleException, which picks an error layout only when nothing is on screen.
 */
package com.fentaren.tips.data.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeagueIntegralContentAdapter;
import com.fentaren.tips.data.adapter.LeagueIntegralHeaderAdapter;
import com.fentaren.tips.data.adapter.LeagueRankContentAdapter;
import com.fentaren.tips.data.adapter.LeagueRankHeaderAdapter;
import com.fentaren.tips.data.adapter.TeamDataContentAdapter;
import com.fentaren.tips.data.adapter.TeamDataHeaderAdapter;
import com.fentaren.tips.data.adapter.TeamDataIntegralHeaderAdapter;
import com.fentaren.tips.data.contract.TeamDataContract;
import com.fentaren.tips.data.entity.LeagueIntegral;
import com.fentaren.tips.data.entity.TeamData;
import com.fentaren.tips.data.presenter.TeamDataPresenter;
import com.fentaren.tips.data.utils.DataType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 球队数据
 */
public class TeamDataFragment extends BaseMVPFragment<TeamDataPresenter>
        implements TeamDataContract.View, OnRefreshListener {

    // 1-进攻，2-组织，3-防守，4-犯规，5-其他
    private static final HashMap<String, Integer> categoryIds = new HashMap<String, Integer>() {{
        // Maps each section title to the DataType id passed to TeamDataContentAdapter; the name
        // arrays below are looked up here, and a title missing from this map drops its section.
        put("进攻", DataType.ATTACK);
        put("组织", DataType.ORGANIZE);
        put("防守", DataType.GUARD);
        put("犯规", DataType.FOUL);
        put("其他", DataType.OTHER);
    }};
    /**
     * Football teams get these four sections; other game types get the three compact ones, which
     * include "其他" and leave out "组织" and "犯规".
     */
    private static final String[] fullCategoryNames = new String[]{"进攻", "组织", "防守", "犯规"};
    private static final String[] compactCategoryNames = new String[]{"进攻", "防守", "其他"};

    private SmartRefreshLayout refreshLayout;
    /**
     * Both come from the arguments and are passed unchanged to every request and to the adapters
     * that need them.
     */
    private String gameId, teamId;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    // 是否已请求过数据
    private boolean dataRequested;

    public static TeamDataFragment newInstance(String gameId, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_gid", gameId);
        bundle.putString("team_id", teamId);
        TeamDataFragment fragment = new TeamDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_refresh_recyclerview;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        gameId = bundle.getString("game_gid");
        teamId = bundle.getString("team_id");
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used, since the data comes as a single page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Allows up to 20 recycled views of view type 0 in this list's own pool.
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // dataRequested is set only when a request is actually sent, so showing the page again
        // after an offline attempt retries.
        if (isVisibleToUser && isViewCreated() && !dataRequested) {
            boolean networkAvailable = NetworkHelper.isNetworkAvailable(getContext());
            if (networkAvailable) {
                dataRequested = true;
                showLoadingLayout();
                loadData();
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        getPresenter().loadTeamData(gameId, teamId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        // The refresh indicator is stopped first so that a failed pull-to-refresh does not keep
        // spinning.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // An empty adapter means no earlier data is on screen, so the error type picks the layout;
        // otherwise the old data stays visible.
        if (delegateAdapter.getItemCount() == 0) {
            if (e.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (e.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    @Override
    public void showTeamData(TeamData team) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Clearing first means a null team leaves the list empty, which ends in the empty layout.
        delegateAdapter.clear();
        if (team != null) {
            boolean footballType = GameKeys.isFootballType(gameId);
            List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
            // For example, a football game id gives eight section adapters, a header then content
            // for each of attack, organize, guard and foul.
            String[] names = footballType ? fullCategoryNames : compactCategoryNames;
            for (String name : names) {
                Integer categoryId = categoryIds.get(name);
                if (categoryId != null) {
                    adapters.add(new TeamDataHeaderAdapter(name));
                    adapters.add(new TeamDataContentAdapter(gameId, categoryId, team));
                }
            }
            // Football uses the integral table adapters and other game types use the rank
            // adapters; both receive the same integral list.
            List<LeagueIntegral> integrals = team.getIntegrals();
            // 没有积分数据的情况下不显示积分与排名信息
            if (integrals != null && !integrals.isEmpty()) {
                adapters.add(new TeamDataIntegralHeaderAdapter(gameId));
                if (footballType) {
                    adapters.add(new LeagueIntegralHeaderAdapter());
                    adapters.add(new LeagueIntegralContentAdapter(gameId, integrals));
                } else {
                    adapters.add(new LeagueRankHeaderAdapter());
                    adapters.add(new LeagueRankContentAdapter(gameId, integrals));
                }
            }
            // The footer is added last so it sits below all sections.
            adapters.add(new CommonOverallFooterAdapter());
            delegateAdapter.setAdapters(adapters);
        }
        // The final layout follows the adapter's item count rather than whether team was null.
        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }
}
