/*
 * Ranking tab of the league detail screen: loads the ranking for one game, league and season and
 * lays it out as stacked sections in a RecyclerView driven by a vlayout DelegateAdapter. The first
 * load happens when the tab first becomes visible. Pull-to-refresh and season changes from the
 * parent, which arrive through onTextSelected, both call requestData again, and only season
 * changes ask the presenter to clear its cache. showIntegral rebuilds the whole section list from
 * each response, choosing a football or a basketball layout by gameGid, and then shows either the
 * content or the empty layout.
 */
package com.fentaren.tips.data.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.adapter.LeagueDividerLineAdapter;
import com.fentaren.tips.data.adapter.LeagueIntegralColorAdapter;
import com.fentaren.tips.data.adapter.LeagueIntegralContentAdapter;
import com.fentaren.tips.data.adapter.LeagueIntegralGroupAdapter;
import com.fentaren.tips.data.adapter.LeagueIntegralHeaderAdapter;
import com.fentaren.tips.data.adapter.LeagueIntegralRuleAdapter;
import com.fentaren.tips.data.adapter.LeagueRankContentAdapter;
import com.fentaren.tips.data.adapter.LeagueRankHeaderAdapter;
import com.fentaren.tips.data.contract.LeagueIntegralContract;
import com.fentaren.tips.data.entity.IntegralGroup;
import com.fentaren.tips.data.entity.LeagueIntegral;
import com.fentaren.tips.data.entity.LeagueIntegralData;
import com.fentaren.tips.data.listener.OnTextSelectListener;
import com.fentaren.tips.data.presenter.LeagueIntegralPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class LeagueIntegralFragment extends BaseMVPFragment<LeagueIntegralPresenter> implements OnTextSelectListener,
    LeagueIntegralContract.View, OnRefreshListener {

  private String gameGid;
  private String leagueId;
  private String seasonId;

  /**
   * True once the first request has been made, so later visibility changes do not repeat it.
   */
  private boolean dataRequested;
  /**
   * Set when the season changes while this tab cannot load. The next visible change after the
   * first request runs one cache-clearing reload and clears the flag.
   */
  private boolean pendingReload;

  private DelegateAdapter delegateAdapter;
  private RecyclerView recyclerView;
  private SmartRefreshLayout refreshLayout;

  public static LeagueIntegralFragment newInstance(String gameGid, String leagueId, String seasonId) {
    Bundle args = new Bundle();
    args.putString("game_gid", gameGid);
    args.putString("key_league_id", leagueId);
    args.putString("key_season_id", seasonId);

    LeagueIntegralFragment fragment = new LeagueIntegralFragment();
    fragment.setArguments(args);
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
  protected void handleBundle(@NonNull Bundle params) {
    super.handleBundle(params);
    gameGid = params.getString("game_gid");
    leagueId = params.getString("key_league_id");
    seasonId = params.getString("key_season_id");
  }

  @Override
  protected void initViews(@NonNull View root) {
    setupRefresh();
    setupRecycler();
  }

  private void setupRefresh() {
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    // requestData takes no paging arguments, so only pull-to-refresh is enabled.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(this);
    setRefreshLayout(refreshLayout);
  }

  private void setupRecycler() {
    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
    recyclerView.setLayoutManager(layoutManager);
    delegateAdapter = new DelegateAdapter(layoutManager, true);
    recyclerView.setAdapter(delegateAdapter);

    final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    recyclerView.setRecycledViewPool(viewPool);
    viewPool.setMaxRecycledViews(0, 20);
  }

  @Override
  protected void onFragmentVisibleChange(boolean isVisibleToUser) {
    super.onFragmentVisibleChange(isVisibleToUser);
    if (isVisibleToUser && isViewCreated()) {
      if (!dataRequested) {
        if (NetworkHelper.isNetworkAvailable(getContext())) {
          dataRequested = true;
          showLoadingLayout();
          requestData(false);
        } else {
          showNetworkErrorLayout();
        }
      } else if (pendingReload) {
        pendingReload = false;
        requestData(true);
      }
    }
  }

  /**
   * cleanCache goes straight to the presenter. It is false for the first load and for
   * pull-to-refresh, and true when the season has changed.
   */
  private void requestData(boolean cleanCache) {
    super.loadData();
    getPresenter().loadIntegral(gameGid, leagueId, seasonId, cleanCache);
  }

  @Override
  public void onTextSelected(String seasonId) {
    // The same id as the one held means there is nothing to reload; TextUtils.equals also treats
    // two nulls as equal.
    if (TextUtils.equals(this.seasonId, seasonId)) {
      return;
    }

    this.seasonId = seasonId;
    // Loads at once only when the tab is visible, its view is built and it is attached. Otherwise
    // the new id is kept and the load waits for onFragmentVisibleChange.
    if (isFragmentVisible() && isViewCreated() && isAdded()) {
      requestData(true);
    } else {
      pendingReload = true;
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    requestData(false);
  }

  @Override
  public void handleException(HttpException e) {
    ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
    // Error layouts replace the screen only when no rows are shown yet. When rows are already
    // present, the old table stays and is restored. A network error is checked before a poor
    // connection, and any other failure gets the generic error layout.
    boolean empty = delegateAdapter.getItemCount() == 0;
    if (empty) {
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
  public void showIntegral(LeagueIntegralData data) {
    ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

    // Clearing first means each response fully replaces the earlier sections. A null or
    // integral-less response leaves the adapter empty, which leads to the empty layout below.
    delegateAdapter.clear();
    if (data == null || data.isIntegralsEmpty()) {
      //empty
    } else {
      //数据正常
      //篮球和足球的展示完全不同
      if (GameKeys.isFootballType(gameGid)) {
        //足球的生成方式
        List<IntegralGroup> groups = data.getIntegral();
        List<LeagueIntegral> praiseList = data.getIntegralList();
        // For football, grouped data wins, and integralList is used only when the group list is
        // null or empty. A group is skipped if its name is empty or it has no rows. Each kept
        // group adds three sections: name, header and rows. If every group is skipped,
        // integralList is not shown either.
        if (groups != null && !groups.isEmpty()) {
          //分组展示
          for (IntegralGroup group : groups) {
            String name = group.getGroupName();
            List<LeagueIntegral> integrals = group.getIntegralList();
            if (TextUtils.isEmpty(name) || integrals == null || integrals.isEmpty()) {
              //empty
            } else {
              //分组名称
              delegateAdapter.addAdapter(new LeagueIntegralGroupAdapter(name));
              //表格头部
              delegateAdapter.addAdapter(new LeagueIntegralHeaderAdapter());
              //表格内容
              delegateAdapter.addAdapter(new LeagueIntegralContentAdapter(gameGid, integrals));
            }
          }
        } else {
          if (praiseList == null || praiseList.isEmpty()) {
            //empty
          } else {
            //表格头部
            delegateAdapter.addAdapter(new LeagueIntegralHeaderAdapter());
            //表格内容
            delegateAdapter.addAdapter(new LeagueIntegralContentAdapter(gameGid, praiseList));
          }
        }
      } else {
        //篮球的生成方式
        List<LeagueIntegral> otherRankList = data.getOtherRank();
        // For non-football games, a non-empty otherRank list is shown on its own. Only when it is
        // null or empty are the east and west lists added, each as name, header and rows, and
        // either of them may be absent.
        if (otherRankList != null && !otherRankList.isEmpty()) {
          //表格头部
          delegateAdapter.addAdapter(new LeagueRankHeaderAdapter());
          //表格内容
          delegateAdapter.addAdapter(new LeagueRankContentAdapter(gameGid, otherRankList));
        } else {
          //东部
          List<LeagueIntegral> eastRankList = data.getEastRank();
          if (eastRankList != null && !eastRankList.isEmpty()) {
            //分组名称
            delegateAdapter.addAdapter(new LeagueIntegralGroupAdapter("东部"));
            delegateAdapter.addAdapter(new LeagueRankHeaderAdapter());
            delegateAdapter.addAdapter(new LeagueRankContentAdapter(gameGid, eastRankList));
          }

          //西部
          List<LeagueIntegral> westRankList = data.getWestRank();
          if (westRankList != null && !westRankList.isEmpty()) {
            //分组名称
            delegateAdapter.addAdapter(new LeagueIntegralGroupAdapter("西部"));
            delegateAdapter.addAdapter(new LeagueRankHeaderAdapter());
            delegateAdapter.addAdapter(new LeagueRankContentAdapter(gameGid, westRankList));
          }
        }
      }

      //颜色提示
      List<String> scoreColors = data.getScoreColor();
      // The colour legend and the rules follow the tables for every sport, but only for responses
      // that passed the emptiness check. A divider line is placed before the legend.
      if (scoreColors != null && !scoreColors.isEmpty()) {
        //分割线
        delegateAdapter.addAdapter(new LeagueDividerLineAdapter());
        delegateAdapter.addAdapter(new LeagueIntegralColorAdapter(createDividerConfig(), scoreColors));
      }

      //规则提示
      String rules = data.getRules();
      if (!TextUtils.isEmpty(rules)) {
        delegateAdapter.addAdapter(new LeagueIntegralRuleAdapter(rules));
      }

      //footer
      delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
      delegateAdapter.notifyDataSetChanged();
    }

    // The count covers all sections together, including the footer added for any non-empty
    // response. Whether the empty layout appears therefore depends on this total, not on whether a
    // table was built.
    int count = delegateAdapter.getItemCount();
    if (count == 0) {
      showEmptyLayout();
    } else {
      restoreLayout();
    }
  }

  /**
   * Layout for the colour legend: two columns on a white background, with a 6dp row gap, a 10dp
   * column gap and 10dp side margins, each passed through DisplayUtils.dpToPx with the current
   * context.
   */
  @NonNull
  private GridLayoutHelper createDividerConfig() {
    final GridLayoutHelper helper = new GridLayoutHelper(2);
    helper.setBgColor(Color.WHITE);
    helper.setVGap(DisplayUtils.dpToPx(getContext(), 6.0F));
    helper.setHGap(DisplayUtils.dpToPx(getContext(), 10.0F));
    helper.setMarginLeft(DisplayUtils.dpToPx(getContext(), 10.0F));
    helper.setMarginRight(DisplayUtils.dpToPx(getContext(), 10.0F));
    return helper;
  }
}
