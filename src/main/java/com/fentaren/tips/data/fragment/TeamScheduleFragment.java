/*
 * Shows a team's match schedule as a pull-to-refresh list with sticky headers, using the same
 * arguments, first-visible load and error handling as the roster screen. The result arrives as
 * date groups. showTeamSchedule flattens them into one match list, stamps each match with its
 * group's date, hands the list to TeamScheduleAdapter and appends a footer. The sticky header
 * decoration reads its headers from that same adapter and is invalidated whenever the adapter
 * reports a full data change.
 */
package com.fentaren.tips.data.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.TeamScheduleAdapter;
import com.fentaren.tips.data.contract.TeamScheduleContract;
import com.fentaren.tips.data.entity.ScheduleMatchData;
import com.fentaren.tips.data.entity.ScheduleMatchGroup;
import com.fentaren.tips.data.presenter.TeamSchedulePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;

import java.util.ArrayList;
import java.util.List;

public class TeamScheduleFragment extends BaseMVPFragment<TeamSchedulePresenter> implements TeamScheduleContract.View, OnRefreshListener {
    private String gameGid;
    private String teamId;
    private boolean dataLoaded;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Serves both the match rows and, through the decoration, the sticky headers; its item count
     * decides between the empty and content layouts.
     */
    private TeamScheduleAdapter adapter;

    public static TeamScheduleFragment newInstance(String gameGid, String teamId) {
        Bundle bundle = new Bundle();
        bundle.putString("game_gid", gameGid);
        bundle.putString("team_id", teamId);
        TeamScheduleFragment fragment = new TeamScheduleFragment();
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

        adapter = new TeamScheduleAdapter(layoutManager, true);
        // Relies on handleBundle having already set gameGid; if initViews ran first, the adapter
        // would get null.
        adapter.setGameType(gameGid);
        recyclerView.setAdapter(adapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // The decoration draws the headers over the list instead of adding them as items, so they
        // add nothing to the adapter's item count.
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        final StickyRecyclerHeadersTouchListener listener = new StickyRecyclerHeadersTouchListener(recyclerView, decoration);
        // The touch listener lets taps on a sticky header be caught, and the empty handler means
        // such taps are received and ignored.
        listener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View view, int position, long id) {
                // 点击标题不做处理
            }
        });
        recyclerView.addOnItemTouchListener(listener);
        // 数据变化时刷新吸顶标题
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Same one-time guard as the roster screen: offline leaves dataLoaded false so the next
        // visibility change retries, while a load that has started is never repeated
        // automatically.
        if (isVisible && isViewCreated() && !dataLoaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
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
        getPresenter().loadTeamSchedule(gameGid, teamId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        // 下拉刷新控件结束刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // An error replaces the screen only when the list is empty; otherwise the earlier schedule
        // stays visible.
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
    public void showTeamSchedule(List<ScheduleMatchGroup> list) {
        // 下拉刷新控件结束刷新
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Cleared first so that a null or empty result leaves no old rows behind and ends in the
        // empty layout.
        adapter.clear();

        if (list != null && !list.isEmpty()) {
            // 把各分组的比赛合并成一个列表，并给每场比赛写入分组日期
            List<ScheduleMatchData> matchList = new ArrayList<>();
            for (ScheduleMatchGroup item : list) {
                // Empty groups are skipped entirely and add neither rows nor a date.
                if (item.isEmpty()) {
                    continue;
                }
                List<ScheduleMatchData> l = item.getMatchList();
                // The handled flag makes the date stamping happen once per group object, so
                // delivering the same objects again does not rewrite dates. For example, groups D1
                // with two matches, an empty group, and D2 with one match give three rows: the
                // first two dated D1 and the last dated D2.
                if (!item.isHandleGroup()) {
                    String date = item.getDate();
                    for (ScheduleMatchData data : l) {
                        data.setMatchDate(date);
                    }
                    item.setHandleGroup(true);
                }
                matchList.addAll(l);
            }
            // 添加数据
            adapter.setData(matchList);
            // The footer is added only when setData produced rows, so an all-empty schedule still
            // has zero items in the check below.
            if (adapter.getItemCount() > 0) {
                adapter.addAdapter(new CommonOverallFooterAdapter());
            }
        }

        if (adapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }
}
