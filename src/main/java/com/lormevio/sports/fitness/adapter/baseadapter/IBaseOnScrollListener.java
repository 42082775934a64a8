/*
 * When scrolling settles, finds the last visible position and asks the wrapped adapter to retry
 * loading more if that position has reached its load-more row.
 */
package com.lormevio.sports.fitness.adapter.baseadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 列表停止滚动在底部(加载更多行可见)时，重新触发加载更多
 */
public class IBaseOnScrollListener extends RecyclerView.OnScrollListener {

    private final BaseAdapterWrapper<?> adapter;

    public IBaseOnScrollListener(BaseAdapterWrapper<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            // Staggered grids report one last position per span, and the largest is used; passing
            // null lets the manager allocate the array. Other managers leave last at -1.
            for (int position : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        if (last >= adapter.getLoadMorePosition()) {
            adapter.retryLoadMore();
        }
    }
}
