/*
 * A RecyclerView adapter with one row layout over a private ArrayList of items. onCreateViewHolder
 * inflates getItemLayoutID() through the viewType overload. onBindViewHolder installs the click
 * and long-click listeners and then calls convert with the item at that position. The add and
 * remove methods change the list and then notify RecyclerView: single adds and removal by index
 * notify only that position, and the rest refresh everything. getDatas returns the live internal
 * list, so edits made through it send no notification.
 */
package com.fentaren.common.recycleview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fentaren.common.adapter.DelegateAdapterApi;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.holder.RecyclerViewHolder;
import com.fentaren.common.recycleview.listener.ItemClickListener;
import com.fentaren.common.recycleview.listener.ItemLongClickListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list: rows come from getItemLayoutID() and are bound by
 * convert(helper, item, position). The adapter keeps its own copy of the items given to the
 * constructor or refresh, so its changes (clear, add, remove) leave the caller's list alone.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements DelegateAdapterApi<T> {

    private List<T> datas;
    /**
     * Taken from the first parent in onCreateViewHolder; until then getContext returns null and
     * getResources throws.
     */
    private Context context;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public CommonAdapter(Collection<T> datas) {
        this.datas = toList(datas);
    }

    private static <T> List<T> toList(Collection<T> datas) {
        // Null becomes an empty list; otherwise the items are copied into a new one.
        return datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        return RecyclerViewHolder.inflate(context, parent, getItemLayoutID(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // Listeners are attached at bind time, so a listener set after rows are bound takes effect
        // as each row is bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the position stays correct
                    // after inserts or removals have shifted the row.
                    itemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return itemLongClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
                }
            });
        }
        convert(holder.getHelper(), getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    /**
     * True while the adapter holds no data.
     */
    @Override
    public boolean isEmpty() {
        return datas.isEmpty();
    }

    @Override
    public boolean isHeaderPosition(int position) {
        return false;
    }

    @Override
    public T getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return datas.get(position);
    }

    @Override
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public List<T> getDatas() {
        return datas;
    }

    @Override
    public void add(T data) {
        datas.add(data);
        // The new item is last, so its index is size - 1 after the add; for example, adding to 3
        // items notifies position 3.
        notifyItemInserted(datas.size() - 1);
    }

    @Override
    public void add(int position, T data) {
        datas.add(position, data);
        notifyItemInserted(position);
    }

    @Override
    public void addAll(List<T> data) {
        if (data != null) {
            // A null list adds nothing but still triggers a full refresh.
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void refresh(List<T> data) {
        // Swaps in a new list object, so a list obtained earlier from getDatas no longer drives
        // the adapter.
        datas = toList(data);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void remove(T data) {
        // List.remove(Object) drops only the first item equal to data.
        datas.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<T> data) {
        datas.removeAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutID(int viewType) {
        // Every view type maps to the same single layout.
        return getItemLayoutID();
    }

    @Override
    public abstract int getItemLayoutID();

    @Override
    public abstract void convert(ViewHolderHelper helper, T item, int position);
}
