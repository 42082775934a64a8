package com.fentaren.common.recycleview;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.holder.RecyclerViewHolder;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DelegateAdapter over one list: its rows come from one section adapter made by
 * createAdapter(list), and a StickyRecyclerHeadersDecoration draws the group headers
 * (getHeaderId, getHeaderLayoutId, convertHeader). Footer sections may follow the rows; clear()
 * removes the sections but keeps the list, so the data calls rebuild the rows from it.
 */
public abstract class StickyDelegateAdapter<T> extends DelegateAdapter implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private final List<T> datas = new ArrayList<>();

    public StickyDelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
    }

    protected abstract DelegateAdapter.Adapter createAdapter(List<T> data);

    @LayoutRes
    protected abstract int getHeaderLayoutId();

    protected abstract void convertHeader(ViewHolderHelper helper, T item, int position);

    /**
     * Replaces the list.
     */
    public void setData(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        rebuild();
    }

    /**
     * Appends to the list.
     */
    public void addData(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        rebuild();
    }

    public void insertData(int index, List<T> list) {
        if (list != null) {
            datas.addAll(index, list);
        }
        rebuild();
    }

    public void clearData() {
        datas.clear();
        clear();
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return datas.size();
    }

    /**
     * The list item at an adapter position; null for the positions of footer sections.
     */
    public T getItem(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    public void addFooterAdapter(DelegateAdapter.Adapter footer) {
        addAdapter(footer);
    }

    public List<DelegateAdapter.Adapter> getAdapters() {
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
        for (int i = 0; i < getAdaptersCount(); i++) {
            adapters.add(findAdapterByIndex(i));
        }
        return adapters;
    }

    private void rebuild() {
        clear();
        if (!datas.isEmpty()) {
            addAdapter(createAdapter(new ArrayList<>(datas)));
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return RecyclerViewHolder.inflate(parent.getContext(), parent, getHeaderLayoutId());
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        convertHeader(((RecyclerViewHolder) holder).getHelper(), getItem(position), position);
    }
}
