/*
 * Shows a paged list of coin income and expense records with a floating date header. initViews
 * wires pull-to-refresh and load-more, then requests page 1 through the presenter. setListResult
 * receives each page, marks the first row of every titleTime group, and appends the page as its
 * own sub-adapter of the DelegateAdapter. While scrolling, the header text comes from the first
 * visible row, and the header is pushed up when the next group's first row reaches it. Refresh
 * clears the list and restarts at page 1, and load-more requests the current pageIndex.
 */
package com.fentaren.tips.recharge.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.smartrefresh.CustomRefreshLayout;
import com.fentaren.tips.recharge.R;
import com.fentaren.tips.recharge.adapter.MyCoinIncomeAndExpensesAdapter;
import com.fentaren.tips.recharge.contract.MyCoinIncomeAndExpensensContract;
import com.fentaren.tips.recharge.entity.MyCoinIncomeAndExpensesListResult;
import com.fentaren.tips.recharge.presenter.MyCoinIncomeAndExpensensPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyCoinIncomeAndExpensesFragment extends BaseMVPFragment<MyCoinIncomeAndExpensensPresenter> implements MyCoinIncomeAndExpensensContract.View, OnRefreshLoadMoreListener {
    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;
    private CustomRefreshLayout refreshLayout;
    /**
     * Next page to request, counted from 1; raised only after a page arrives that does not
     * complete the list.
     */
    private int pageIndex = 1;
    /**
     * titleTime of the most recent group start; kept across load-more pages so a group that
     * continues onto the next page is not titled again.
     */
    String lastTitleTime;
    /**
     * Absolute adapter positions of rows that start a group, rebuilt from empty whenever page 1 is
     * requested.
     */
    List<Integer> titlePositions;
    private TextView titleTimeView;

    VirtualLayoutManager layoutManager;
    /**
     * Height of the floating header, read on each scroll state change; it stays 0 until the first
     * one.
     */
    int titleHeight;
    int firstVisiblePosition;
    String type;

    @Override
    protected int getContentLayoutID() {
        return R.layout.frgment_my_coin_income_and_expenses;
    }

    @Override
    protected void initViews(@NonNull android.view.View view) {
        titleTimeView = (TextView) findViewById(R.id.tv_title_time);
        setupRefreshLayout();
        setupRecyclerView();
        loadData();
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                titleHeight = titleTimeView.getHeight();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (firstVisiblePosition != layoutManager.findFirstVisibleItemPosition()) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                }

                // 下一个分组标题顶上来时，把悬浮的时间标题一起往上推
                android.view.View view = layoutManager.findViewByPosition(firstVisiblePosition + 1);
                if (view != null) {
                    // Example: with titleHeight 40 and the next group's first row at top 25, the
                    // header moves to y = -15; when that row is not a group start or sits below
                    // the header, the header returns to 0.
                    if (view.getTop() <= titleHeight && titlePositions.contains(firstVisiblePosition + 1)) {
                        titleTimeView.setY(-(titleHeight - view.getTop()));
                    } else {
                        titleTimeView.setY(0);
                    }
                }

                if (delegateAdapter.getAdaptersCount() <= 0) return;

                // 每页20条，每页对应一个子adapter
                if (firstVisiblePosition / 20 > delegateAdapter.getAdaptersCount() - 1) {
                    return;
                }

                // Example: first visible position 45 maps to sub-adapter 2 and row 5 within it;
                // this mapping holds only while each earlier page held exactly 20 rows.
                MyCoinIncomeAndExpensesAdapter adapter = (MyCoinIncomeAndExpensesAdapter) delegateAdapter.findAdapterByIndex(firstVisiblePosition / 20);
                if (adapter != null) {
                    MyCoinIncomeAndExpensesListResult.ListBean bean = adapter.getData().get(firstVisiblePosition % 20);
                    titleTimeView.setText(bean.getTitleTime());
                }
            }
        });
    }

    private void setupRefreshLayout() {
        refreshLayout = (CustomRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Removes every page adapter and any footer, so positions recorded for titles start from 0
        // again.
        delegateAdapter.clear();
        pageIndex = 1;
        loadData();
    }

    protected void loadData() {
        if(pageIndex == 1) {
            lastTitleTime = "";
            titlePositions = new ArrayList<>();
        }
        getPresenter().loadList(type, pageIndex);
    }

    @Override
    public void setListResult(MyCoinIncomeAndExpensesListResult canBindCardResult) {
        // Both are finished, whichever one triggered the request, before the result is checked.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        if (canBindCardResult != null && canBindCardResult.getList() != null && canBindCardResult.getList().size() != 0) {
            if (pageIndex == 1) {
                showContentLayout();
                refreshLayout.setEnableLoadMore(true);

            }
            LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
            final List<MyCoinIncomeAndExpensesListResult.ListBean> list = canBindCardResult.getList();

            for (int i = 0; i < list.size(); i++) {
                MyCoinIncomeAndExpensesListResult.ListBean bean = list.get(i);

                String now = bean.getTitleTime();

                // Example: if the previous page ended with "A" and this page's titleTimes are A,
                // A, B, only the B row is marked.
                if (!lastTitleTime.equals(now)) {
                    bean.setTitle(true);
                    // getItemCount still excludes this page here, so it equals the number of rows
                    // from earlier pages.
                    titlePositions.add(delegateAdapter.getItemCount() + i);
                    lastTitleTime = now;
                }
            }

            MyCoinIncomeAndExpensesAdapter adapter = new MyCoinIncomeAndExpensesAdapter(layoutHelper, list);
            delegateAdapter.addAdapter(adapter);

            // Exact match against the server total: with total 45 and pages of 20, 20 and 5 rows,
            // the third page adds the footer and stops load-more; otherwise the next page is
            // queued.
            if (canBindCardResult.getTotal() == delegateAdapter.getItemCount()) {
                delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
                refreshLayout.setEnableLoadMore(false);
            } else {
                pageIndex++;
            }

        } else {
            // An empty later page keeps the rows already shown and only stops load-more.
            if (pageIndex == 1) {
                showEmptyLayout();
            }
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected android.view.View getContentView() {
        return findViewById(R.id.content_view);
    }

    @Override
    protected void handleBundle(@NonNull Bundle arguments) {
        super.handleBundle(arguments);
        type = arguments.getString("type");
    }

    /**
     * Stores type under the key that handleBundle reads back into the type field.
     */
    public static MyCoinIncomeAndExpensesFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        MyCoinIncomeAndExpensesFragment fragment = new MyCoinIncomeAndExpensesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
