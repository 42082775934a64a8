/*
 * Shows a paged list of quick news with feed ads from a union ad service mixed in between the
 * rows. A load can start from a refresh, a retry or a load-more. Each load asks the presenter for
 * one page. When ads are enabled and fewer than four unused ads are cached, it also starts one or
 * three ad requests. The presenter's callback and every ad callback feed the shared counters
 * pendingRequests and completedRequests, and renderContent builds rows only once the two match.
 * Rows go into a vlayout DelegateAdapter as a chain of sub-adapters: news chunks, single ad items,
 * and a closing footer when no page follows.
 */
package com.fentaren.common.activity;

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
import com.fentaren.common.R;
import com.fentaren.common.adapter.CommonOverallFooterAdapter;
import com.fentaren.common.adapter.QuickNewsListAdapter;
import com.fentaren.common.adapter.UnionFeedGDTAdapter;
import com.fentaren.common.adapter.UnionFeedTTAdapter;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.layout.StatusLayoutBuilder;
import com.fentaren.common.layout.StatusLayoutManager;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.common.router.UnionModuleService;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.common.utils.ViewUtils;
import com.fentaren.common.widget.NativeTTFeedADView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class QuickNewsListFragment extends BaseMVPFragment<QuickNewsListPresenter> implements QuickNewsListContract.View, OnRefreshLoadMoreListener {
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * Set once the fragment first becomes visible with a network and starts an auto refresh, so
     * later visibility changes don't reload.
     */
    private boolean dataLoaded;

    private RecyclerView recyclerView;
    private PageRecord<List<QuickNews>> pageRecord;

    /**
     * Page requested by the next loadData; a value of 1 also makes renderContent clear the list
     * first.
     */
    private int pageNum = 1;

    /**
     * Requests the current load waits for: one news request plus each ad request started;
     * renderContent proceeds only when completedRequests equals it.
     */
    private int pendingRequests;
    private int completedRequests;
    /**
     * Every ad received so far, in arrival order; it is never trimmed, and adCount marks the next
     * one to place.
     */
    private List<Object> unionAds = new ArrayList<>();
    /**
     * Holds the adapter built for each placed ad, keyed by the ad object; onDestroy empties it.
     */
    private HashMap<Object, BaseDelegateAdapter> adAdapters = new LinkedHashMap<>();
    /**
     * Ads placed in the list so far, which is also the index in unionAds of the next ad to place.
     */
    private int adCount;
    /**
     * News rows placed after the last ad, carried over to the next page so the five-row spacing
     * goes on.
     */
    private int adRowOffset;
    private UnionModuleService unionModuleService;
    /**
     * True only when isUnionAdEnabled allows it, the routed service exists and it reports news ads
     * on.
     */
    private boolean unionAdEnabled;

    public static QuickNewsListFragment newInstance() {
        Bundle bundle = new Bundle();
        QuickNewsListFragment fragment = new QuickNewsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.fragment_quick_news_list;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    @Override
    protected StatusLayoutManager createStatusLayoutManager() {
        // Uses the recycler view's context when the fragment has none, which needs
        // initRecyclerView to have run first.
        Context context = getContext();
        if (context == null) {
            context = getContentView().getContext();
        }
        StatusLayoutBuilder builder = StatusLayoutBuilder.with(context);
        builder.setEmptyIconVisible(true);
        builder.setEmptyImage(R.drawable.icon_status_empty);
        builder.setEmptyText("暂无快报内容～");
        return builder.setContentView(getContentView())
                .setOnRetryListener(this)
                .build();
    }

    @Override
    protected void initViews(@NonNull View rootView) {
        initRefreshLayout();
        initRecyclerView();
        initUnionService();
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // Load-more stays off until renderContent learns that a next page exists.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        setRefreshLayout(refreshLayout);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        VirtualLayoutManager manager = new VirtualLayoutManager(requireContext());
        recyclerView.setLayoutManager(manager);
        // Passing true lets the sub-adapters keep their own view types, so rows of one type from
        // different chunks can share recycled views.
        delegateAdapter = new DelegateAdapter(manager, true);
        recyclerView.setAdapter(delegateAdapter);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Keeps up to 20 spare views of view type 0 in the pool.
        recycledViewPool.setMaxRecycledViews(0, 20);
    }

    private void initUnionService() {
        if (!isUnionAdEnabled()) return;

        // The service is looked up through ARouter; if it is null, ads stay off.
        unionModuleService = ARouter.getInstance().navigation(UnionModuleService.class);
        unionAdEnabled = unionModuleService != null && unionModuleService.isNewsEnabled();
    }

    private void requestUnionAds() {
        int queryCount = 0;
        String configNews = unionModuleService.getUnionConfig().getNews();
        // A config value of "1" starts one ad request, "2" starts three, and any other value
        // starts none.
        if (TextUtils.equals(configNews, "1")) {
            queryCount = 1;
        } else if (TextUtils.equals(configNews, "2")) {
            queryCount = 3;
        }

        // All ad requests are counted before any starts, so an early answer can't make the
        // counters match too soon.
        pendingRequests += queryCount;
        for (int i = 0; i < queryCount; i++) {
            unionModuleService.loadFeed(requireActivity(), "", new Consumer<List<Object>>() {
                @Override
                public void accept(List<Object> t) {
                    handleUnionAds(t);
                }

                public void handleUnionAds(List<Object> t) {
                    // onDestroy drops the list; an answer arriving after it has nothing to fill
                    if (unionAds == null) return;
                    // Every answer counts as done, even a null or empty list, so an ad request
                    // that brings nothing doesn't hold the page back.
                    completedRequests++;
                    if (t != null && !t.isEmpty()) {
                        unionAds.addAll(t);
                    }
                    renderContent();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        // the news request is counted from the start, so an ad request answered at once can't render yet
        pendingRequests = 1;
        completedRequests = 0;
        // New ads are requested only when fewer than four unused ones remain in unionAds.
        if (unionAdEnabled && unionAds.size() - adCount < 4) {
            requestUnionAds();
        }
        // The presenter answers through handleQuickNewsResult or handleException.
        getPresenter().loadQuickNews(pageNum, PageRecord.PAGE_SIZE);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            if (isViewCreated() && !dataLoaded) {
                if (NetworkHelper.isNetworkAvailable(getContext())) {
                    dataLoaded = true;
                    // autoRefresh calls back onRefresh through the listener, which starts
                    // loadData.
                    refreshLayout.autoRefresh();
                    restoreLayout();
                } else {
                    showNetworkErrorLayout();
                }
            }
        }
    }

    @Override
    public void handleException(HttpException e) {
        super.handleException(e);
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Rows already shown stay after an error; only an empty list gets an error page, chosen by
        // the failure kind.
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
    public void handleQuickNewsResult(int code, String message, PageRecord<List<QuickNews>> pageRecord) {
        showContentLayout();
        ViewUtils.finishPendingRefreshOrLoad(refreshLayout);
        // Code 0 marks success, and only then does the news request count as completed.
        if (code == 0) {
            completedRequests++;
            this.pageRecord = pageRecord;
            renderContent();
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(message);
            }
            // On failure the message is shown as a toast if there is one; an empty list then shows
            // the empty page, and shown rows are kept.
            if (delegateAdapter.getItemCount() == 0) {
                showEmptyLayout();
            } else {
                restoreLayout();
            }
        }
    }

    private void renderContent() {
        // wait until the news request has succeeded and every ad request has finished; after a failed
        // news request the ads still to come are only kept for the next load
        if (pendingRequests != completedRequests) {
            return;
        }

        // A first page replaces everything shown before, including earlier ads and the footer.
        if (pageNum == 1) {
            delegateAdapter.clear();
        }

        List<QuickNews> quickNewsList = pageRecord != null ? pageRecord.getDatas() : null;
        if (quickNewsList != null && !quickNewsList.isEmpty()) {
            appendNewsRows(quickNewsList);
        }

        // A missing page record counts as having no next page, which turns load-more off.
        boolean hasNext = pageRecord != null && pageRecord.hasNextPage();
        refreshLayout.setNoMoreData(!hasNext);
        refreshLayout.setEnableLoadMore(hasNext);
        // The footer closes a list that has rows and no further page.
        if (!hasNext && delegateAdapter.getItemCount() > 0) {
            delegateAdapter.addAdapter(new CommonOverallFooterAdapter());
        }

        if (delegateAdapter.getItemCount() == 0) {
            showEmptyLayout();
        } else {
            restoreLayout();
        }
    }

    // interleaves one ad after every five news rows, continuing the spacing across pages
    private void appendNewsRows(List<QuickNews> quickNewsList) {
        // Without at least four unused ads, the whole page goes in as one news chunk, and adCount
        // and adRowOffset stay unchanged.
        if (unionAds.isEmpty() || unionAds.size() - adCount < 4) {
            addNewsRows(quickNewsList);
            return;
        }

        // On the first page, the first ad follows two rows; later pages first add 5 - adRowOffset
        // rows to finish the five-row gap. Example with 10 rows: rows 0-1 go in, then an ad with
        // rows 2-6, then an ad with rows 7-9, which leaves adRowOffset at 3. The next page then
        // adds its rows 0-1 before its first ad.
        int fromIndex = adCount == 0 ? 2 : 5 - adRowOffset;
        int fromRange = fromIndex - 1;
        // fromIndex is 0 when the previous page ended on a full five rows, so fromRange is -1 and
        // the page starts with an ad.
        if (fromRange >= 0) {
            addNewsRows(quickNewsList.subList(0, Math.min(fromIndex, quickNewsList.size())));
        }

        int size = quickNewsList.size();
        while (fromIndex < size) {
            insertAdItem(unionAds.get(adCount));
            int end = Math.min(size, fromIndex + 5);
            addNewsRows(quickNewsList.subList(fromIndex, end));
            // Only the last pass's value remains: the size of the final chunk, from 1 to 5.
            adRowOffset = size - fromIndex;
            fromIndex += 5;
        }
    }

    private void addNewsRows(List<QuickNews> newsRows) {
        delegateAdapter.addAdapter(createNewsAdapter(newsRows));
    }

    private void insertAdItem(Object ad) {
        BaseDelegateAdapter adapter = null;
        // Only the two known ad view types get an adapter; any other object is skipped and leaves
        // adCount as it was.
        if (ad instanceof NativeExpressADView) {
            adapter = new UnionFeedGDTAdapter((NativeExpressADView) ad);
        } else if (ad instanceof NativeTTFeedADView) {
            adapter = new UnionFeedTTAdapter((NativeTTFeedADView) ad);
        }
        if (adapter != null) {
            adCount++;
            delegateAdapter.addAdapter(adapter);
            adAdapters.put(ad, adapter);
        }
    }

    @NonNull
    protected BaseDelegateAdapter createNewsAdapter(List<QuickNews> newsRows) {
        return new QuickNewsListAdapter(newsRows);
    }

    @Override
    public void onRetryAction(View view) {
        // Resetting the counters makes the ads already in unionAds get placed again from the first
        // one.
        resetAdCounters();
        pageNum = 1;
        loadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAdCounters();
        pageNum = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Loads the page after the last one received, with the ad counters kept so the spacing
        // carries over; with no record yet it loads page 1, which clears the list.
        pageNum = pageRecord != null ? pageRecord.getPageNumber() + 1 : 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unionAds != null) {
            if (!unionAds.isEmpty()) {
                unionAds.clear();
            }
            unionAds = null;
        }
        if (adAdapters != null) {
            if (!adAdapters.isEmpty()) {
                adAdapters.clear();
            }
            adAdapters = null;
        }
    }

    /**
     * Subclasses can return false so the ad service is never looked up and unionAdEnabled stays
     * false.
     */
    protected boolean isUnionAdEnabled() {
        return true;
    }

    private void resetAdCounters() {
        adCount = 0;
        adRowOffset = 0;
    }
}
