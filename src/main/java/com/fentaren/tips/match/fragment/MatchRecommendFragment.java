/*
 * Shows a paged list of expert recommendation plans for one game, optionally mixed with feed ads
 * from a union service that is looked up only when costType is 0. Every load resets two counters:
 * the plan request and each ad request add to expectedRequests, and their answers add to
 * completedRequests. tryRenderPlans draws only when the two are equal, so plans wait for the ads
 * of the same load. Rendering clears the list on page 1, puts ads between groups of plans, and
 * adds a footer once no further page exists; failures set expectedRequests to -1 so late ad
 * answers draw nothing.
 */
package com.fentaren.tips.match.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.Consumer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.CommonRecommendAdapter;
import com.fentaren.common.adapter.UnionFeedGDTAdapter;
import com.fentaren.common.adapter.UnionFeedTTAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.common.widget.NativeTTFeedADView;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.contract.MatchContract;
import com.fentaren.tips.match.presenter.MatchPresenter;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 比赛推荐
 */
public class MatchRecommendFragment extends BaseMVPFragment<MatchPresenter> implements MatchContract.MatchView, OnRefreshLoadMoreListener {

  private String gameId;
  private int costType = -1;
  /**
   * Page 1 is the only page for which tryRenderPlans clears the list before drawing.
   */
  private int pageNumber = 1;

  private SmartRefreshLayout refreshLayout;
  private RecyclerView recyclerView;
  private DelegateAdapter delegateAdapter;
  private PageRecord<List<SportsExpertPlan>> pageRecord;
  /**
   * Set only when a visible fragment with a network starts its first refresh; while offline it
   * stays false, so the next visibility change tries again.
   */
  private boolean initialLoadDone;

  //union
  private UnionModuleService unionModuleService;

  private boolean freeAdEnabled;
  /**
   * Answers the render gate waits for in the current load; -1 after a failure means it can never
   * equal completedRequests.
   */
  private int expectedRequests;
  /**
   * Answers received in the current load, counting plan successes, plan failures and ad answers,
   * even empty ones.
   */
  private int completedRequests;
  /**
   * Ads placed since the last reset, which is also the index in adViews of the next ad to place.
   */
  private int adCount;
  /**
   * Plans shown after the last ad placed, from 1 to 5 after a page with ads; renderPlans uses it
   * to space the first ad of the next page.
   */
  private int adSlotOffset;

  /**
   * Ad views from the union service, kept across loads; set to null in onDestroy, which the ad
   * callback checks.
   */
  private List<Object> adViews = new ArrayList<>();
  /**
   * Filled by addAdView with each placed ad view and its adapter, in insertion order, and emptied
   * in onDestroy.
   */
  private HashMap<Object, BaseDelegateAdapter> adAdapters = new LinkedHashMap<>();

  public static MatchRecommendFragment newInstance(String gameId) {
    // costType 1 loads plans through loadMatchesByDate and never requests ads.
    return newInstanceWithCost(gameId, 1);
  }

  public static MatchRecommendFragment newInstanceWithCost(String gameId, int costType) {
    Bundle args = new Bundle();
    args.putString("key_gameid", gameId);
    args.putInt("key_cost", costType);
    MatchRecommendFragment fragment = new MatchRecommendFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void handleBundle(@NonNull Bundle bundle) {
    super.handleBundle(bundle);
    gameId = bundle.getString("key_gameid");
    // Bundle.getInt gives 0 when the key is missing, which is the costType that enables the ad
    // path.
    costType = bundle.getInt("key_cost");
  }

  @Override
  protected int getContentLayoutID() {
    return R.layout.fragment_match_football;
  }

  @Override
  protected View getContentView() {
    return recyclerView;
  }

  @Override
  protected StatusLayoutManager createStatusLayoutManager() {
    Context context = getContext();
    if (context == null) {
      context = getContentView().getContext();
    }

    StatusLayoutBuilder builder = StatusLayoutBuilder.with(context);
    builder.setEmptyClickable(true);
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
    initUnionService();
  }

  private void initRefreshLayout() {
    refreshLayout = findViewById(R.id.refresh_layout);
    // Load-more stays off until tryRenderPlans finds a next page.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshLoadMoreListener(this);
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
    recycledViewPool.setMaxRecycledViews(0, 20);
  }

  private void initUnionService() {
    // For any other costType the service stays null and freeAdEnabled false, so loadFreeAds is
    // never reached.
    if (costType == 0) {
      unionModuleService = ARouter.getInstance().navigation(UnionModuleService.class);
      freeAdEnabled = unionModuleService != null && unionModuleService.isFreeRegionEnabled();
    }
  }

  @Override
  protected void onFragmentVisibleChange(boolean isVisibleToUser) {
    super.onFragmentVisibleChange(isVisibleToUser);
    // Skips hidden states, calls made before the view exists, and every call after the first
    // successful start.
    if (!isVisibleToUser || !isViewCreated() || initialLoadDone) {
      return;
    }

    if (NetworkHelper.isNetworkAvailable(getContext())) {
      initialLoadDone = true;
      refreshLayout.autoRefresh();
      restoreLayout();
    } else {
      // initialLoadDone stays false, so becoming visible again retries the first load.
      showNetworkErrorLayout();
    }
  }

  @Override
  protected void loadData() {
    super.loadData();
    // The counters restart on every load. The plan request is counted from the start, so an ad
    // query that answers at once can't open the render gate; ad queries are counted inside
    // loadFreeAds.
    expectedRequests = 1;
    completedRequests = 0;
    // New ads are requested only when fewer than 4 unused ad views are stored; renderPlans needs
    // at least 4 before it places any, and a 20-plan page uses at most 4.
    if (freeAdEnabled && this.adViews.size() - this.adCount < 4) {
      loadFreeAds();
    }
    if (costType == 0) {
      // Both calls ask for 20 plans of page pageNumber; they differ only in the presenter method
      // used.
      getPresenter().loadMatches(gameId, 20, pageNumber);
    } else {
      getPresenter().loadMatchesByDate(gameId, 20, pageNumber);
    }
  }

  private void loadFreeAds() {
    // Region "1" makes one ad request, "2" makes three, and any other value makes none. For
    // example, with "2" expectedRequests becomes 1 + 3 = 4, and drawing waits for the plan answer
    // and all three ad answers, in any order.
    String freeRegion = unionModuleService.getUnionConfig().getFreeRegion();
    int unionRequests = 0;
    if (TextUtils.equals(freeRegion, "1")) {
      unionRequests = 1;
    } else if (TextUtils.equals(freeRegion, "2")) {
      unionRequests = 3;
    }
    expectedRequests += unionRequests;
    for (int i = 0; i < unionRequests; i++) {
      // Each request has its own callback, and every answer, null or empty included, is counted
      // exactly once.
      unionModuleService.loadFeed(requireActivity(), "4", new Consumer<List<Object>>() {
        @Override
        public void accept(List<Object> objects) {
          handleAds(objects);
        }

        public void handleAds(List<Object> adViews) {
          completedRequests++;
          // After onDestroy a late answer is still counted but is neither stored nor drawn.
          if (MatchRecommendFragment.this.adViews == null) {
            return;
          }
          if (adViews != null && !adViews.isEmpty()) {
            MatchRecommendFragment.this.adViews.addAll(adViews);
          }
          // Only the load's final expected answer gets past the gate in tryRenderPlans.
          tryRenderPlans();
        }
      });
    }
  }

  @Override
  public void handleException(HttpException e) {
    super.handleException(e);
    // A failed request still counts toward completedRequests, and the render gate stays shut for
    // this load so a later ad callback does not draw an old pageRecord.
    completedRequests++;
    expectedRequests = -1;
    ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
    // The footer counts as an item, so any shown content is kept and only the layout is restored.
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
  public void handleMatches(int code, String message, PageRecord<List<SportsExpertPlan>> pageRecords) {
    // Counted before the code is checked, so a refused answer also moves the gate.
    completedRequests++;
    ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
    // Only a success replaces pageRecord, so a refused page leaves onLoadMore on the page after the
    // last one shown; the render gate is shut as in handleException, so a later ad callback does
    // not draw the kept record again.
    if (code == 0) {
      pageRecord = pageRecords;
      // If ad answers are still outstanding, this returns without drawing, and the last ad
      // callback draws instead.
      tryRenderPlans();
    } else {
      expectedRequests = -1;
      if (!TextUtils.isEmpty(message)) {
        ToastUtils.show(message);
      }
      if (delegateAdapter.getItemCount() == 0) {
        showEmptyLayout();
      } else {
        restoreLayout();
      }
    }
    // Runs on both paths, even when the gate held back drawing.
    delegateAdapter.notifyDataSetChanged();
  }

  private void tryRenderPlans() {
    // For example, with 4 expected and 2 completed this returns, and the fourth answer draws.
    if (expectedRequests != completedRequests) {
      return;
    }
    if (pageNumber == 1) {
      delegateAdapter.clear();
    }
    List<SportsExpertPlan> expertPlans = pageRecord != null ? pageRecord.getDatas() : null;
    if (expertPlans != null && !expertPlans.isEmpty()) {
      renderPlans(expertPlans);
    }
    // A null record counts as the end of the list, so load-more is turned off.
    boolean hasMore = pageRecord != null && pageRecord.hasNextPage();
    refreshLayout.setNoMoreData(!hasMore);
    refreshLayout.setEnableLoadMore(hasMore);
    // The footer goes only under shown content, so an empty result still ends on the empty layout.
    if (!hasMore && delegateAdapter.getItemCount() > 0) {
      delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
    }
    if (delegateAdapter.getItemCount() == 0) {
      showEmptyLayout();
    } else {
      restoreLayout();
    }
  }

  private void renderPlans(List<SportsExpertPlan> expertPlans) {
    // Without at least 4 unused ad views, the whole page is drawn as one plan adapter with no ads.
    if (adViews.isEmpty() || adViews.size() - adCount < 4) {
      appendPlans(expertPlans);
      return;
    }

    // After a reset, 2 plans come before the first ad. Later the first ad keeps 5 plans after the
    // last ad of the previous page: with adSlotOffset 3 it sits after 5 - 3 = 2 plans, and with 5
    // it comes first.
    int current = 2;
    if (adCount != 0) {
      current = 5 - adSlotOffset;
    }

    int adIntervalCount = 5;

    // plans shown before the first ad of this page
    if (current > 0) {
      appendPlans(expertPlans.subList(0, Math.min(current, expertPlans.size())));
    }

    int totalCount = expertPlans.size();
    // With 20 plans and current 2, ads go before plans 2, 7, 12 and 17, followed by groups of 5,
    // 5, 5 and 3, and adSlotOffset ends at 3.
    while (current < totalCount) {
      addAdView(adViews.get(adCount));
      int end = Math.min(totalCount, current + adIntervalCount);
      appendPlans(expertPlans.subList(current, end));
      current += adIntervalCount;
      // Plans from the start of the group just added to the end of this page; after the last pass
      // this is the number of plans that follow the final ad.
      adSlotOffset = totalCount - (current - adIntervalCount);
    }
  }

  private void appendPlans(List<SportsExpertPlan> plans) {
    delegateAdapter.addAdapter(createRecommendAdapter(plans));
  }

  private void addAdView(Object adView) {
    // Only the two known ad view types get an adapter; any other object adds nothing and leaves
    // adCount unchanged.
    BaseDelegateAdapter recDelegateAdapter = null;
    if (adView instanceof NativeExpressADView) {
      recDelegateAdapter = new UnionFeedGDTAdapter((NativeExpressADView) adView);
    } else if (adView instanceof NativeTTFeedADView) {
      recDelegateAdapter = new UnionFeedTTAdapter((NativeTTFeedADView) adView);
    }
    if (recDelegateAdapter != null) {
      adCount++;
      delegateAdapter.addAdapter(recDelegateAdapter);
      adAdapters.put(adView, recDelegateAdapter);
    }
  }

  @NonNull
  private CommonRecommendAdapter createRecommendAdapter(List<SportsExpertPlan> plans) {
    LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
    return new CommonRecommendAdapter(layoutHelper, plans, false);
  }

  @Override
  public void onRetryAction(View retryView) {
    super.onRetryAction(retryView);
    // A retry from a status screen restarts at page 1, as a pull-to-refresh does.
    resetAdCounters();
    onRefresh(refreshLayout);
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    resetAdCounters();
    // Page 1 makes tryRenderPlans clear the list, and the reset counters bring the first ad back
    // after 2 plans, taking stored ad views again from index 0.
    pageNumber = 1;
    loadData();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The next page follows the last record received successfully, not pageNumber, so a page that
    // failed is asked for again.
    if (pageRecord != null) {
      pageNumber = pageRecord.getPageNumber() + 1;
    } else {
      pageNumber = 1;
    }
    loadData();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (adViews != null) {
      if (!adViews.isEmpty()) {
        adViews.clear();
      }
      // A null list tells any ad callback that arrives later to stop before storing or drawing.
      adViews = null;
    }
    if (adAdapters != null) {
      if (!adAdapters.isEmpty()) {
        adAdapters.clear();
      }
      adAdapters = null;
    }
  }

  private void resetAdCounters() {
    adCount = 0;
    adSlotOffset = 0;
  }
}
