/*
 * Shows a team's roster as a pull-to-refresh list built from vlayout sub-adapters: one header and
 * one content adapter per non-empty position group, then a footer. newInstance stores the game and
 * team ids in the arguments, handleBundle copies them into fields, and loadData passes them to the
 * presenter. The first load starts when the fragment first becomes visible with its view created
 * and the network up, and pull-to-refresh calls loadData again. Results come back through
 * showPlayerInfo, which rebuilds the whole adapter list, or handleException, which picks a state
 * layout, and both end any pending refresh first.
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
import com.fentaren.tips.data.adapter.TeamPlayerContentAdapter;
import com.fentaren.tips.data.adapter.TeamPlayerHeaderAdapter;
import com.fentaren.tips.data.contract.TeamPlayerContract;
import com.fentaren.tips.data.entity.PlayerEntity;
import com.fentaren.tips.data.entity.PlayerInfo;
import com.fentaren.tips.data.presenter.TeamPlayerPresenter;
import com.fentaren.tips.data.utils.PlayerType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

public class TeamPlayerFragment extends BaseMVPFragment<TeamPlayerPresenter> implements TeamPlayerContract.View, OnRefreshListener {
    private String gameGid;
    private String teamId;
    /**
     * Guards the one automatic load. It is set only when a request actually starts, so a
     * visibility change while offline leaves it false and the next visibility change tries again.
     */
    private boolean dataLoaded;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Root adapter of the list; showPlayerInfo replaces all its sub-adapters at once, and both
     * result callbacks test its item count to tell an empty screen from one with content.
     */
    private DelegateAdapter adapter;

    /**
     * The ids go through the arguments Bundle so they survive the system recreating the fragment;
     * the keys must match the ones handleBundle reads.
     */
    public static TeamPlayerFragment newInstance(String gameGid, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_gid", gameGid);
        bundle.putString("team_id", teamId);
        TeamPlayerFragment fragment = new TeamPlayerFragment();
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
        gameGid = bundle.getString("game_gid");
        teamId = bundle.getString("team_id");
    }

    @Override
    protected void initViews(@NonNull View view) {
        initRefreshLayout();
        initRecyclerView();
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Only pull-down refresh is used, since each response replaces the whole roster.
        refreshLayout.setEnableLoadMore(false);
        // 监听下拉刷新动作
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(adapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps this pool at 20 recycled views for view type 0; other view types keep the pool's
        // default limit.
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // isViewCreated keeps this from running before initViews has created refreshLayout and
        // recyclerView.
        if (isVisible && isViewCreated() && !dataLoaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                // Set before the request starts, so if this load fails later visibility changes do
                // not start it again; reloading is then left to pull-to-refresh.
                dataLoaded = true;
                showLoadingLayout();
                loadData();
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        getPresenter().loadPlayerInfo(gameGid, teamId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        // 下拉刷新控件结束刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // If content is already on screen, a failed refresh keeps it and only restores the normal
        // layout. Error layouts appear only on an empty list, checked in order: network error,
        // poor network, then any other error.
        if (adapter.getItemCount() == 0) {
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
    public void showPlayerInfo(PlayerEntity entity) {
        // 下拉刷新控件结束刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Cleared first so that a null or empty entity leaves zero items and falls through to the
        // empty layout below.
        adapter.clear();

        if (entity != null && !entity.isEmpty()) {
            // Used only for the midfielder header label, which differs between football and other
            // games.
            final boolean isFootball = GameKeys.isFootballType(gameGid);

            // The order of additions fixes the on-screen order: coach, vanguard, midfielder,
            // rearguard and goalkeeper groups, then the footer.
            final List<DelegateAdapter.Adapter> list = new LinkedList<>();

            final List<PlayerInfo> coachList = entity.getCoachs();
            // A null or empty group adds neither header nor content, so no header is ever shown
            // without rows beneath it.
            if (coachList != null && !coachList.isEmpty()) {
                list.add(new TeamPlayerHeaderAdapter("教练"));
                list.add(new TeamPlayerContentAdapter(gameGid, PlayerType.COACH, coachList));
            }

            final List<PlayerInfo> vanguardList = entity.getVanguards();
            if (vanguardList != null && !vanguardList.isEmpty()) {
                list.add(new TeamPlayerHeaderAdapter("前锋"));
                list.add(new TeamPlayerContentAdapter(gameGid, PlayerType.VANGUARD, vanguardList));
            }

            final List<PlayerInfo> midfielderList = entity.getMidfielders();
            if (midfielderList != null && !midfielderList.isEmpty()) {
                list.add(new TeamPlayerHeaderAdapter(isFootball ? "中场" : "中锋"));
                list.add(new TeamPlayerContentAdapter(gameGid, PlayerType.MIDFIELDER, midfielderList));
            }

            final List<PlayerInfo> rearguardList = entity.getRearguards();
            if (rearguardList != null && !rearguardList.isEmpty()) {
                list.add(new TeamPlayerHeaderAdapter("后卫"));
                list.add(new TeamPlayerContentAdapter(gameGid, PlayerType.REARGUARD, rearguardList));
            }

            final List<PlayerInfo> goalkeeperList = entity.getGoalkeepers();
            if (goalkeeperList != null && !goalkeeperList.isEmpty()) {
                list.add(new TeamPlayerHeaderAdapter("门将"));
                list.add(new TeamPlayerContentAdapter(gameGid, PlayerType.GOALKEEPER, goalkeeperList));
            }

            // 设置底部Item视图
            list.add(new CommonOverallFooterAdapter());

            // 只对第一个标题项调用 setHideTop
            for (DelegateAdapter.Adapter adapter : list) {
                // The loop variable shadows the adapter field, so only entries of list are
                // touched, and break stops at the first header; with no coaches, the vanguard
                // header is the one marked.
                if (adapter instanceof TeamPlayerHeaderAdapter) {
                    ((TeamPlayerHeaderAdapter) adapter).setHideTop(true);
                    break;
                }
            }

            adapter.setAdapters(list);
        }

        // If the entity is not empty but every group is null or empty, list holds only the footer,
        // so whether the empty layout shows depends on the footer's own item count.
        if (adapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }
}
