/*
 * Keeps the subclass's items in a list of its own and reports that list's size to
 * BaseAdapterWrapper as the data count. setItems replaces the contents and appendItems adds a
 * page. Both derive the load-more state from pageSize and clear the sent-callback flag, so the
 * load-more row can ask for the next page when it is bound again in Loading. Subclasses supply
 * holder creation and binding.
 */
package com.lormevio.sports.fitness.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IBaseAdapter<T, V extends RecyclerView.ViewHolder> extends BaseAdapterWrapper {
    protected List<T> items;


    public IBaseAdapter(Context context, boolean needLoadMore) {
        super(context);
        loadMoreEnabled = needLoadMore;
    }


    /**
     * 设置列表数据，如果该页界面数据尺寸小于每页的最大数据尺寸就不再回调外部加载更多
     *
     * @param newItems 设置的数据
     */
    public void setItems(List<T> newItems) {
        if (items == null) {
            // The list is created once and then reused; the incoming items are copied in, so later
            // changes to the caller's list do not reach the adapter.
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        if (newItems != null) {
            items.addAll(newItems);
            // With pageSize 10, a page of 7 ends paging, while a page of 10 keeps the state in
            // Loading.
            if (newItems.size() < pageSize) {
                loadCallbackSent = false;
                loadMoreState = noMoreEnabled ? LoadMoreState.NoMore : LoadMoreState.NotShowNoMore;
            } else {
                loadCallbackSent = false;
                loadMoreState = LoadMoreState.Loading;
            }
            //在此处添加对空数据的处理
            if (newItems.size() == 0 && emptyViewEnabled) {
                // A null list only clears the data; the states are left as they are.
                commonState = CommonViewState.Empty;
            }
        }
        //数据变更通知不能放到if(newItems != null)里边，否则无法响应状态变化
        notifyDataSetChanged();

    }

    /**
     * 添加列表数据返回的数据，如果该页界面数据尺寸小于每页的最大数据尺寸就不再回调外部加载更多
     *
     * @param newItems 添加的数据
     */
    public void appendItems(List<T> newItems) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // An empty or null page ends paging without touching the data rows; only the load-more row
        // is rebound.
        if (newItems == null || newItems.isEmpty()) {
            loadCallbackSent = false;
            loadMoreState = noMoreEnabled ? LoadMoreState.NoMore : LoadMoreState.NotShowNoMore;
            notifyItemChanged(getLoadMorePosition());
        } else {
            items.addAll(newItems);
            if (newItems.size() < pageSize) {
                loadCallbackSent = false;
                loadMoreState = noMoreEnabled ? LoadMoreState.NoMore : LoadMoreState.NotShowNoMore;
            } else {
                loadCallbackSent = false;
                loadMoreState = LoadMoreState.Loading;
            }
            notifyItemRangeInserted(items.size() - newItems.size(), newItems.size());
            notifyItemChanged(getLoadMorePosition());
        }

    }

    public void removeItem(T data) {
        if (items != null) {
            // indexOf matches by equals, so only the first equal item is removed, and its index is
            // shifted past the headers before notifying.
            int index = items.indexOf(data);
            if (index != -1) {
                items.remove(index);
                notifyItemRemoved(toAdapterPosition(index));
            }
        }
    }

    protected boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    @Override
    public int getDataCount() {
        // Reports 0 while the list is null, which lets getItemCount show the empty state before
        // any data arrives.
        return hasItems() ? items.size() : 0;
    }


    @Override
    public abstract void bindItemView(RecyclerView.ViewHolder holder, int position);

    @Override
    public abstract V createItemViewHolder(ViewGroup parent, int viewType);


}
