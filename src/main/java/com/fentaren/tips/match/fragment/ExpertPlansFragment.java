/*
 * Shows an expert's plans as one list page by page, with pull-to-refresh and load-more both turned
 * off. The host supplies the sport type through setSportType and each page through showPlanPage.
 * Page 1 clears the stacked adapters, and any non-empty page appends a plan adapter. A page that
 * reports no next page closes the list with either an empty view or an end footer.
 */
package com.fentaren.tips.match.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallEmptyAdapter;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.adapter.ExpertDetailPlansAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ExpertPlansFragment extends BaseMVPFragment {

    private String sportType;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private DelegateAdapter delegateAdapter;

    public static ExpertPlansFragment newInstance() {
        Bundle bundle = new Bundle();
        ExpertPlansFragment fragment = new ExpertPlansFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_refresh_recyclerview;
    }

    /**
     * The base fragment is handed the RecyclerView as its content view.
     */
    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected void initViews(@NonNull View view) {
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refresh_layout);
        // Refresh and load more are both off, so new pages arrive only when the host calls
        // showPlanPage.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // This RecyclerView gets its own pool that keeps up to 20 spare holders of view type 0.
        viewPool.setMaxRecycledViews(0, 20);
    }

    /**
     * The value set here is read each time a plans adapter is created, so it affects only pages
     * shown after the call.
     */
    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void showPlanPage(String planType, PageRecord<List<SportsExpertPlan>> planPage) {
        // A null page counts as page 1: it clears the list and, with no adapters left, shows the
        // empty view.
        int pageNumber = planPage == null ? 1 : planPage.getPageNumber();
        if (pageNumber == 1) {
            delegateAdapter.clear();
        }

        if (planPage != null) {
            List<SportsExpertPlan> plans = planPage.getDatas();
            if (plans != null && !plans.isEmpty()) {
                delegateAdapter.addAdapter(createPlansAdapter(planType, plans));
            }
        }

        // This flag is true when the page reports a next page, and the footer and empty handling
        // below runs only when it is false.
        boolean noMore = planPage != null && planPage.hasNextPage();

        if (!noMore) {
            // The adapter count is checked after the append, so page 1 shows the empty view only
            // when it added no plans.
            if (pageNumber == 1 && delegateAdapter.getAdaptersCount() == 0) {
                delegateAdapter.addAdapter(new CommonOverallEmptyAdapter());
            } else {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
        }

        delegateAdapter.notifyDataSetChanged();
    }

    @NonNull
    private ExpertDetailPlansAdapter createPlansAdapter(String planType, List<SportsExpertPlan> plans) {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Each plan adapter lays its rows out in a line with a 2-pixel divider between rows.
        layoutHelper.setDividerHeight(2);
        return new ExpertDetailPlansAdapter(this.sportType, planType, layoutHelper, plans);
    }
}
