/*
 * Shows one team's profile as a RecyclerView of sections: basic information, season summary and,
 * when present, honours. It loads once when first visible and again on pull-to-refresh, calling
 * loadTeamOverview with the ids from the arguments. When the host is a TeamDetailActivity,
 * showTeamOverview and handleException both pass it an overview so its team header can update.
 */
package com.fentaren.tips.data.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.activity.TeamDetailActivity;
import com.fentaren.tips.data.adapter.TeamOverviewBaseInfoAdapter;
import com.fentaren.tips.data.adapter.TeamOverviewHeaderAdapter;
import com.fentaren.tips.data.adapter.TeamOverviewHonorAdapter;
import com.fentaren.tips.data.adapter.TeamOverviewSeasonAdapter;
import com.fentaren.tips.data.contract.TeamOverviewContract;
import com.fentaren.tips.data.entity.TeamHonor;
import com.fentaren.tips.data.entity.TeamOverview;
import com.fentaren.tips.data.presenter.TeamOverviewPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 球队概况
 */
public class TeamOverviewFragment extends BaseMVPFragment<TeamOverviewPresenter>
        implements TeamOverviewContract.View, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private String gameId, teamId;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * Latest result from showTeamOverview, possibly null; handleException passes it to the host
     * activity, so after a failure the header gets the last overview received, or null if none
     * arrived.
     */
    private TeamOverview teamOverview;

    // 是否已请求过数据
    private boolean dataRequested;

    public static TeamOverviewFragment newInstance(String gameId, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_gid", gameId);
        bundle.putString("team_id", teamId);
        TeamOverviewFragment fragment = new TeamOverviewFragment();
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
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisibleToUser) {
        super.onFragmentVisibleChange(isVisibleToUser);
        // The request is made once; dataRequested stays false when offline, so a later visibility
        // change retries.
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
        getPresenter().loadTeamOverview(gameId, teamId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Error layouts only replace an empty list; a refresh that fails while sections are shown
        // keeps them.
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
        // 更新球队信息
        if (getActivity() instanceof TeamDetailActivity) {
            ((TeamDetailActivity) getActivity()).updateTeamInfo(teamOverview);
        }
    }

    @Override
    public void showTeamOverview(TeamOverview overview) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // The list and the stored overview are replaced before any check, so an overview without a
        // team name ends in the empty layout.
        delegateAdapter.clear();
        teamOverview = overview;
        // A blank team name counts as no data: no section is added and the activity is not updated
        // from this path.
        if (overview != null && !TextUtils.isEmpty(overview.getTeamName())) {

            // 更新球队信息
            if (getActivity() instanceof TeamDetailActivity) {
                ((TeamDetailActivity) getActivity()).updateTeamInfo(overview);
            }

            // 第一部分 基本资料
            delegateAdapter.addAdapter(new TeamOverviewHeaderAdapter("基本资料"));
            // Each section is a header adapter followed by a separate body adapter.
            delegateAdapter.addAdapter(new TeamOverviewBaseInfoAdapter(overview));

            // 第二部分 赛季概况
            delegateAdapter.addAdapter(new TeamOverviewHeaderAdapter("赛季概况"));
            // The season adapter receives gameId as well as the overview.
            delegateAdapter.addAdapter(new TeamOverviewSeasonAdapter(gameId, overview));

            // 第三部分 荣誉记录
            List<TeamHonor> teamHonor = overview.getTeamHonor();
            // The honours header is added whenever the list has at least one entry; entries that
            // are null or report isEmpty are then skipped, with one adapter for each remaining
            // honour.
            if (teamHonor != null && !teamHonor.isEmpty()) {
                delegateAdapter.addAdapter(new TeamOverviewHeaderAdapter("荣誉记录"));
                for (TeamHonor honor : teamHonor) {
                    if (honor != null && !honor.isEmpty()) {
                        delegateAdapter.addAdapter(new TeamOverviewHonorAdapter(honor));
                    }
                }
            }

            // 最后增加脚布局
            delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
        }
        // The final layout depends on the item count, not on whether overview was null.
        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }
}
