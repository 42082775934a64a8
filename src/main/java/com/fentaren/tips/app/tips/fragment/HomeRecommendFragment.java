/*
 * Shows a paged list of expert recommendation plans, either digital or sports, picked by the game
 * type in the fragment arguments. Loading starts lazily the first time the fragment becomes
 * visible. The presenter answers through onRecommendLoaded or handleException, which rebuild the
 * DelegateAdapter's sub-adapters. The pageNumber field is shared between request and response: the
 * page it holds when a result arrives decides whether the list is cleared first. Load-more stays
 * disabled until a first page succeeds, and from then on the page record's hasNextPage turns it on
 * or off.
 */
package com.fentaren.tips.app.tips.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.CommonRecommendAdapter;
import com.fentaren.common.adapter.DigitalRecommendAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.listener.RefreshListener;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.utils.NavigationUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.app.tips.contract.RecommendPlainContract;
import com.fentaren.tips.app.tips.presenter.RecommendPlainPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class HomeRecommendFragment extends
        BaseMVPFragment<RecommendPlainPresenter> implements RefreshListener, RecommendPlainContract.RecommendView,
        OnLoadMoreListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    /**
     * gameType selects the digital or sports branch in every method. gameGid is sent with each
     * request, and for sports the value "999" also sets a flag on the sports adapter.
     */
    private String gameType, gameGid;
    /**
     * Page record from the latest successful response; its page number drives the next load-more
     * request.
     */
    private PageRecord pageRecord;

    /**
     * Page requested by the most recent loadData call; 1 means a fresh list.
     */
    private int pageNumber = 1;
    /**
     * Set once so the lazy first load in onFragmentVisibleChange runs only a single time.
     */
    private boolean dataLoaded;

    public static HomeRecommendFragment newInstance(String gameType) {
        // Uses "999" as the game id, which createAdapter treats specially for sports plans.
        return newInstance(gameType, "999");
    }

    public static HomeRecommendFragment newInstance(String gameType, String gameGid) {
        Bundle args = new Bundle();
        args.putString("game_type", gameType);
        args.putString("game_gid", gameGid);
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleBundle(@NonNull Bundle arguments) {
        gameType = arguments.getString("game_type");
        gameGid = arguments.getString("game_gid");
        // For digital plans the passed id is replaced by the current weekday code, so the game_gid
        // argument only matters for sports.
        if (TextUtils.equals(gameType, "digital")) {
            gameGid = NavigationUtils.getWeekdayCode();
        }
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_recommend_home;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        refreshLayout = findViewById(R.id.refresh_layout);
        // Pull-to-refresh stays off, and load-more stays off until onRecommendLoaded sees a
        // successful first page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        setRefreshLayout(refreshLayout);

        recyclerView = findViewById(R.id.recycler_view);
        // 设置布局管理器
        VirtualLayoutManager manager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(manager);
        // 设置适配器.
        delegateAdapter = new DelegateAdapter(manager, true);
        recyclerView.setAdapter(delegateAdapter);

        // 设置复用池
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Raises the pool cap for view type 0 to 20 recycled views.
        viewPool.setMaxRecycledViews(0, 20);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // The flag is set before loading so repeated visibility changes do not fire duplicate
        // loads. The view must exist because the results are written into it.
        if (isVisible && isViewCreated() && !dataLoaded) {
            dataLoaded = true;
            loadData();
            restoreLayout();
        }
    }

    @Override
    protected void loadData() {
        if (TextUtils.equals(gameType, "digital")) {
            // Both branches request 20 plans per page for the current pageNumber.
            getPresenter().loadDigitalPlans(gameGid, 20, pageNumber);
        } else {
            getPresenter().loadSportsPlans(gameGid, 20, pageNumber, 1);
        }
    }

    @Override
    public void onRefresh() {
        if (isAdded() && isViewCreated()) {
            // Refresh restarts at page 1, which makes onRecommendLoaded clear the list before
            // adding results.
            pageNumber = 1;
            loadData();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (pageRecord != null) {
            // The next page follows the last received page: a record at page 2 requests page 3.
            // With no record yet it falls back to the first page.
            pageNumber = this.pageRecord.getPageNumber() + 1;
        } else {
            pageNumber = 1;
        }
        loadData();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        // The refresh or load-more indicator is stopped first so it does not keep spinning after a
        // failure.
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);

        // With nothing shown, an empty-state adapter is appended; otherwise the existing rows stay
        // and the normal layout is restored.
        if (delegateAdapter.getItemCount() == 0) {
            delegateAdapter.addAdapter(new CommonOverallEmptyAdapter());
        } else {
            restoreLayout();
        }
    }

    @Override
    public void onRecommendLoaded(int respCode, String respMsg, HomeInfo homeInfo) {
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        if (respCode == 0) {
            if (pageNumber == 1) {
                // A first page drops all previous sub-adapters, including any footer or empty
                // adapter, so results never stack on stale content.
                delegateAdapter.clear();
                refreshLayout.setEnableLoadMore(true);
            }

            if (TextUtils.equals(gameType, "digital")) {
                pageRecord = homeInfo.getDigitalRecommends();
            } else {
                pageRecord = homeInfo.getSportsRecommends();
            }
            // Null when there is no page record or its list is empty; in that case nothing is
            // appended for this page.
            BaseDelegateAdapter adapter = createAdapter(homeInfo);
            if (adapter != null) {
                delegateAdapter.addAdapter(adapter);
            }

            // A missing page record counts as no next page, so load-more is switched off and
            // marked as finished.
            boolean hasNext = pageRecord != null && pageRecord.hasNextPage();
            refreshLayout.setNoMoreData(!hasNext);
            refreshLayout.setEnableLoadMore(hasNext);

            // The end-of-list footer is added only when rows exist. Load-more is disabled at this
            // point, so a second footer can only appear after a page-1 load has cleared the list.
            if (!hasNext && delegateAdapter.getItemCount() > 0) {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
        } else {
            // A failed response keeps the current rows and shows the server message only when
            // there is one.
            if (!TextUtils.isEmpty(respMsg)) {
                ToastUtils.show(respMsg);
            }
        }

        // Runs for success and failure alike: zero items, as after a failed or empty first page,
        // switches to the empty layout.
        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    /**
     * Builds the sub-adapter for the page just received, reading its list from the same digital or
     * sports record that onRecommendLoaded stored in pageRecord.
     */
    private BaseDelegateAdapter createAdapter(HomeInfo homeInfo) {
        if (pageRecord == null) {
            return null;
        }

        if (!TextUtils.equals(gameType, "digital") || TextUtils.isEmpty(gameType)) {
            List<SportsExpertPlan> sportsPlanList = homeInfo.getSportsRecommends().getDatas();
            if (sportsPlanList != null && !sportsPlanList.isEmpty()) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                // The last argument is true only when the game id is "999", the default set by the
                // one-argument newInstance.
                return new CommonRecommendAdapter(layoutHelper, sportsPlanList, TextUtils.equals(gameGid, "999"));
            }
        } else {
            List<DigitalExpertPlan> digitalPlanList = homeInfo.getDigitalRecommends().getDatas();
            if (digitalPlanList != null && !digitalPlanList.isEmpty()) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                return new DigitalRecommendAdapter(layoutHelper, digitalPlanList);
            }
        }
        return null;
    }
}
