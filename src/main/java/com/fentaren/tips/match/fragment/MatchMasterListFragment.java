/*
 * Shows one expert ranking list for the game and category taken from the arguments bundle. The
 * first visibility change starts an automatic pull-to-refresh, each refresh asks the presenter for
 * data, and the presenter answers through handleMatchMasters or handleException. A successful,
 * non-empty answer rebuilds the DelegateAdapter from scratch with one list adapter and a closing
 * footer. A failure shows a status layout only while the list has nothing on screen.
 */
package com.fentaren.tips.match.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.adapter.MatchMasterAdapter;
import com.fentaren.tips.match.contract.MatchMasterContract;
import com.fentaren.tips.match.entity.MatchMasterResult;
import com.fentaren.tips.match.presenter.MatchMasterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 比赛大神
 */
public class MatchMasterListFragment extends BaseMVPFragment<MatchMasterPresenter>
  implements MatchMasterContract.MatchMasterView, OnRefreshListener {

  private String gameId;
  private int category;

  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private DelegateAdapter delegateAdapter;

  /**
   * Cleared on the first visibility change whether it reports visible or hidden, so autoRefresh
   * runs once per fragment instance.
   */
  private boolean pendingInitialLoad = true;

  public static MatchMasterListFragment newInstance(String gameId, int category) {
    Bundle args = new Bundle();
    args.putString("key_gameid", gameId);
    args.putInt("key_gao", category);
    MatchMasterListFragment fragment = new MatchMasterListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void handleBundle(@NonNull Bundle bundle) {
    super.handleBundle(bundle);
    gameId = bundle.getString("key_gameid");
    category = bundle.getInt("key_gao");
  }

  @Override
  protected int getContentLayoutID() {
    return R.layout.fragment_match_master_list;
  }

  @Override
  protected View getContentView() {
    // Null until initRecyclerView has run; createStatusLayoutManager uses it as the view the
    // status screens replace.
    return recyclerView;
  }

  @Override
  protected StatusLayoutManager createStatusLayoutManager() {
    Context context = getContext();
    // Without an attached context, this falls back to the content view's context, which needs
    // recyclerView to exist already.
    if (context == null) {
      context = getContentView().getContext();
    }

    StatusLayoutBuilder builder = StatusLayoutBuilder.with(context);
    builder.setEmptyClickable(true);
    // Any game id not reported as a football type gets the basketball empty image.
    builder.setEmptyImage(GameKeys.isFootballType(gameId)
        ? R.drawable.icon_status_empty_football
        : R.drawable.icon_status_empty_basketball);
    builder.setEmptyText("暂无内容，去其他地转转～");
    return builder.setContentView(getContentView())
      .setOnRetryListener(this)
      .build();
  }

  @Override
  protected void initViews(@NonNull View root) {
    initRefreshLayout();
    initRecyclerView();
  }

  @Override
  protected void onFragmentVisibleChange(boolean isVisibleToUser) {
    super.onFragmentVisibleChange(isVisibleToUser);
    if (pendingInitialLoad) {
      pendingInitialLoad = false;
      autoRefresh();
    }
  }

  protected void autoRefresh() {
    LogUtils.error(TAG, "init");
    // autoRefresh on SmartRefreshLayout triggers the listener set in initRefreshLayout, so
    // onRefresh and requestData follow from this call.
    if (isAdded() && !isDetached()) {
      refreshLayout.autoRefresh();
    }
  }

  private void initRefreshLayout() {
    refreshLayout = findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(this);
    setRefreshLayout(refreshLayout);
  }

  private void initRecyclerView() {
    recyclerView = findViewById(R.id.recycler_view);
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
    recyclerView.setLayoutManager(layoutManager);

    delegateAdapter = new DelegateAdapter(layoutManager, true);
    recyclerView.setAdapter(delegateAdapter);

    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(recycledViewPool);
    // View type 0 may keep up to 20 recycled views in this list's own pool, which is created per
    // fragment and not shared with the other pages.
    recycledViewPool.setMaxRecycledViews(0, 20);
  }

  private void requestData() {
    getPresenter().loadMatchMasters(category, gameId);
  }

  @Override
  public void handleException(HttpException e) {
    super.handleException(e);
    finishRefresh();
    // If the list already holds items, counting the footer, the error leaves them on screen
    // instead of swapping in an error layout.
    if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() >= 1) {
      return;
    }

    // Checked in order: a network error, then a poor network, then any other failure.
    if (e.isNetworkError()) {
      showNetworkErrorLayout();
    } else if (e.isNetworkPoor()) {
      showNetworkPoorLayout();
    } else {
      showErrorLayout();
    }
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    requestData();
  }

  @Override
  public void handleMatchMasters(int code, String message, List<MatchMasterResult> results) {
    finishRefresh();

    // A non-zero code only shows the message as a toast; the list and the current layout are left
    // as they were.
    if (code != 0) {
      showToast(message);
      return;
    }

    showContentLayout();
    if (results == null || results.size() == 0) {
      showEmptyLayout();
      return;
    }

    // Old adapters are removed before the new ones go in, so the footer always ends up last and
    // nothing from an earlier load remains.
    delegateAdapter.clear();
    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
    MatchMasterAdapter matchAdapter = new MatchMasterAdapter(layoutHelper, results, category);
    delegateAdapter.addAdapter(matchAdapter);
    delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
    delegateAdapter.notifyDataSetChanged();
  }

  /**
   * Finishes only a refresh that is in progress, so both the success path and the failure path can
   * call it.
   */
  public void finishRefresh() {
    if (refreshLayout.isRefreshing()) {
      refreshLayout.finishRefresh();
    }
  }
}
