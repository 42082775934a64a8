/*
 * Shows the user's followed experts as a paged list with pull-to-refresh and load-more. initViews
 * sets up the refresh layout and the RecyclerView, then asks the presenter for page 1. The
 * presenter answers through handleFollowedExpert or handleException. Each loaded page becomes its
 * own child adapter inside one DelegateAdapter. isLoadMore, mCurrentPage and pageRecord carry the
 * paging state from a request to its response.
 */
package com.fentaren.tips.user.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.base.BaseMVPActivity;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.tips.user.R;
import com.fentaren.tips.user.adapter.DigitalFollowedExpertAdapter;
import com.fentaren.tips.user.contract.DigitalFollowContract;
import com.fentaren.tips.user.entity.DigitalFollowedExpert;
import com.fentaren.tips.user.entity.DigitalLoginFollowPage;
import com.fentaren.tips.user.entity.DigitalRecommendList;
import com.fentaren.tips.user.presenter.DigitalFollowPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 数字彩-全部关注
 */
@Route(path = "/user/follow/digital")
public class DigitalFollowedExpertActivity extends BaseMVPActivity<DigitalFollowPresenter> implements DigitalFollowContract.DigitalFollowView, OnRefreshLoadMoreListener {

    /**
     * Sent as the page size on every request and also used with the reported total to build
     * pageRecord.
     */
    private int pageSize = 60; // 每页加载60个关注

    /**
     * True only between an onLoadMore call and the response it triggers; it chooses append over
     * replace in handleFollowedExpert and is reset in loadDataComplete.
     */
    private boolean isLoadMore = false;
    /**
     * 1-based page to request next; reset to 1 on refresh and advanced only when pageRecord
     * reports another page.
     */
    private int mCurrentPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private DelegateAdapter mDelegateAdapter;
    /**
     * Built only on a non-load-more response, so the first response must come from initViews or
     * onRefresh before loadDataComplete reads it.
     */
    private PageRecord pageRecord;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_digital_followed_expert;
    }

    @Override
    protected CharSequence title() {
        return "全部关注";
    }

    @Override
    protected View getContentView() {
        return mRecyclerView;
    }

    @Override
    protected void initViews() {
        initSwipeRefresh();
        initRecyclerView();
        // Must follow both inits, because the response touches mRefreshLayout and
        // mDelegateAdapter.
        fetchData();
    }

    private void initSwipeRefresh() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(mRefreshLayout);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // With true, child adapters keep their own item view types, so rows from different page
        // adapters share one recycled pool.
        mDelegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(mDelegateAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 20 spare views of view type 0 for the identical rows spread over many page
        // adapters.
        viewPool.setMaxRecycledViews(0, 20);
    }

    /**
     * 加载当前页数据
     */
    private void fetchData() {
        getPresenter().loadFollowedExperts(pageSize, mCurrentPage);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        isLoadMore = true;
        fetchData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isLoadMore = false;
        mCurrentPage = 1;
        fetchData();
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        if (e.isNetworkError()) {
            showNetworkErrorLayout();
        } else if (e.isNetworkPoor()) {
            //网络质量差
            showNetworkPoorLayout();
        } else {
            showErrorLayout();
        }
    }

    @Override
    public void handleFollowedExpert(DigitalFollowedExpert data) {
        // Load-more appends a new adapter only for a non-empty page; an empty page adds nothing
        // but still runs the completion steps below.
        if (isLoadMore) {
            if (data.getList() != null && data.getList().size() != 0) {
                LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
                DigitalFollowedExpertAdapter adapter = new DigitalFollowedExpertAdapter(layoutHelper, data.getList());
                mDelegateAdapter.addAdapter(adapter);
            }
        } else {
            // 刷新时先清空之前数据
            mDelegateAdapter.clear();
            // Rebuilt from the total on each refresh, so a changed follow count resets the page
            // limit.
            pageRecord = PageRecord.getPageRecord(data.getTotal(), pageSize);
            LinearLayoutHelper childLayoutHelper = new LinearLayoutHelper();
            DigitalFollowedExpertAdapter adapter = new DigitalFollowedExpertAdapter(childLayoutHelper, data.getList());
            mDelegateAdapter.addAdapter(adapter);
        }

        // Stores mCurrentPage before it is advanced, so hasNextPage below is judged for the page
        // that just arrived; after page 1 with more left, mCurrentPage becomes 2 and the next
        // onLoadMore requests page 2.
        loadDataComplete();

        // 存在下一页，则加1，如果不存在下一页，则维持当前页
        if (!pageRecord.hasNextPage()) {
            mRefreshLayout.setEnableLoadMore(false);
            mRefreshLayout.setNoMoreData(true);
            // The empty layout appears only when the very first page is empty; otherwise the last
            // page gets the end-of-list footer adapter.
            if (mCurrentPage == 1 && (data.getList() == null || data.getList().size() == 0)) {
                //空布局
                showEmptyLayout();
            } else {
                mDelegateAdapter.addAdapter(new CommonOverallFooterAdapter());
            }
        } else {
            mCurrentPage++;
            mRefreshLayout.setEnableLoadMore(true);
            mRefreshLayout.setNoMoreData(false);
        }

        // One redraw after all adapter changes, including the clear on refresh.
        mDelegateAdapter.notifyDataSetChanged();
    }

    public void loadDataComplete() {
        pageRecord.setPageNumber(mCurrentPage);
        // The refresh header is finished only while a pull-to-refresh is running; the initial load
        // and load-more both end through finishLoadMore.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        isLoadMore = false;
    }

    @Override
    public void handleLoginFollowPage(DigitalLoginFollowPage page) {

    }

    @Override
    public void handlerRecommends(DigitalRecommendList recommendList) {

    }
}
