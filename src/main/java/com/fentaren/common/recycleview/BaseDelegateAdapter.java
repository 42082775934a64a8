package com.fentaren.common.recycleview;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.holder.RecyclerViewHolder;

/**
 * A section of a vlayout DelegateAdapter: its layout helper, item count, data (a list or a single
 * object) and one view type. Rows are inflated from getItemLayoutID(viewType) and bound by
 * convert(helper, position).
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected T data;
    private final LayoutHelper layoutHelper;
    private int itemCount;
    private final int viewType;

    public BaseDelegateAdapter(LayoutHelper layoutHelper, int count, T data, int viewType) {
        this.layoutHelper = layoutHelper;
        this.itemCount = count;
        this.data = data;
        this.viewType = viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mContext == null) {
            mContext = parent.getContext();
        }
        return RecyclerViewHolder.inflate(mContext, parent, getItemLayoutID(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A holder from the shared pool may come from another adapter of the same view type.
        if (mContext == null) {
            mContext = holder.itemView.getContext();
        }
        convert(((RecyclerViewHolder) holder).getHelper(), position);
    }

    @LayoutRes
    protected abstract int getItemLayoutID(int viewType);

    protected abstract void convert(ViewHolderHelper helper, int position);

    public Context getContext() {
        return mContext;
    }

    public T getData() {
        return data;
    }

    /**
     * Replaces the data and redraws the section; the item count stays as it is.
     */
    public void updateData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
