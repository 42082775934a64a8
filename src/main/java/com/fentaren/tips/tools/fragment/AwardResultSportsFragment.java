/*
 * Shows the sports match results of one game as a list with sticky section headers and
 * pull-to-refresh. The game code from newInstance goes both to the SportsResultMatchAdapter and to
 * the presenter's match request. The first visible moment with a network triggers an auto refresh
 * that runs that request. showMatches replaces the adapter data, and a data observer invalidates
 * the sticky header cache on every full change so the headers match the new rows. Errors switch to
 * an error layout only when the adapter holds no items.
 */
package com.fentaren.tips.tools.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.tools.R;
import com.fentaren.tips.tools.adapter.SportsResultMatchAdapter;
import com.fentaren.tips.tools.contract.AwardResultSportsContract;
import com.fentaren.tips.tools.entity.MatchData;
import com.fentaren.tips.tools.presenter.AwardResultSportsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个彩种的竞彩赛果展示
 */
public class AwardResultSportsFragment extends BaseMVPFragment<AwardResultSportsPresenter>
        implements AwardResultSportsContract.View, OnRefreshListener {
    /**
     * The single adapter for both rows and sticky headers; its item count decides how errors are
     * shown.
     */
    private SportsResultMatchAdapter matchAdapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Game code from the arguments, shared by the adapter and the match request.
     */
    private String gameGid;
    /**
     * Set once the first auto refresh has started, so later visibility changes do not reload.
     */
    private boolean loaded;

    public static AwardResultSportsFragment newInstance(String gameCode) {
        Bundle bundle = new Bundle();
        bundle.putString("game_gid", gameCode);
        AwardResultSportsFragment fragment = new AwardResultSportsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_award_result_sports;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void handleBundle(@NonNull Bundle bundle) {
        super.handleBundle(bundle);
        this.gameGid = bundle.getString("game_gid");
    }

    @Override
    protected void initViews(@NonNull View view) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        setRefreshLayout(refreshLayout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Dividers go between rows; showLastDivider is not requested here.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(requireContext())
                .size(1).colorResId(R.color.divider_line_inner).build());

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        matchAdapter = new SportsResultMatchAdapter(layoutManager, true);
        // The adapter gets the same game code that the presenter request uses.
        matchAdapter.setGameCode(gameGid);
        recyclerView.setAdapter(matchAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 20);

        // The decoration takes its header views from the match adapter, so the adapter must exist
        // before this step.
        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(matchAdapter);
        recyclerView.addItemDecoration(headersDecoration);
        // Works with the same decoration to detect taps on the headers it draws.
        final StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener(recyclerView, headersDecoration);
        touchListener.setOnHeaderClickListener(new StickyRecyclerHeadersTouchListener.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(View view, int headerPosition, long headerId) {

            }
        });
        recyclerView.addOnItemTouchListener(touchListener);
        // The decoration caches header views; invalidating them on every full change keeps it from
        // showing headers that belong to replaced data.
        matchAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && !loaded) {
            if (NetworkHelper.isNetworkAvailable(getContext())) {
                restoreLayout();
                // autoRefresh ends up in onRefresh, which runs loadMatches for this game.
                refreshLayout.autoRefresh();
                loaded = true;
            } else {
                showNetworkErrorLayout();
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        getPresenter().loadMatches(gameGid);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void handleException(HttpException exception) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        super.handleException(exception);
        // Rows already on screen are kept after a failed refresh; the error kind chooses the
        // layout only when the list is empty.
        if (matchAdapter.getItemCount() == 0) {
            if (exception.isNetworkError()) {
                showNetworkErrorLayout();
            } else if (exception.isNetworkPoor()) {
                showNetworkPoorLayout();
            } else {
                showErrorLayout();
            }
        } else {
            restoreLayout();
        }
    }

    @Override
    public void showMatches(int code, String message, List<MatchData> matches) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // A null or empty list clears the adapter and shows the empty layout.
        if (matches == null || matches.isEmpty()) {
            // A new empty list is set instead of null, so the adapter always holds a list.
            matchAdapter.setData(new ArrayList<MatchData>());
            showEmptyLayout();
        } else {
            // The normal layout is restored before the new matches are set.
            restoreLayout();
            matchAdapter.setData(matches);
        }
    }
}
