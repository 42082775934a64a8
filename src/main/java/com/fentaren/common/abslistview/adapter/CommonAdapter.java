/*
 * Adapts a list of items to ListView or GridView rows. getView reuses or inflates a row through
 * TagHolder with the layout from getItemLayoutID, then hands the row's helper, the item and its
 * position to the subclass's convert. Each mutator changes the backing list and then calls
 * notifyDataSetChanged so the list redraws. The context is captured from the first parent seen in
 * getView, so getContext returns null, and getResources throws, until a row has been drawn.
 */
package com.fentaren.common.abslistview.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentaren.common.abslistview.holder.TagHolder;
import com.fentaren.common.adapter.AdapterApi;
import com.fentaren.common.adapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ListView/GridView adapter over a list: rows come from getItemLayoutID() and are bound by
 * convert(helper, item, position). A List given to the constructor or refresh is used as it is.
 */
public abstract class CommonAdapter<T> extends BaseAdapter implements AdapterApi<T> {

    /**
     * May be the caller's own List object, so outside changes to it show up on the next redraw.
     */
    private List<T> datas;
    private Context context;

    public CommonAdapter(Collection<T> datas) {
        this.datas = toList(datas);
    }

    private static <T> List<T> toList(Collection<T> datas) {
        if (datas == null) return new ArrayList<>();
        // A null collection becomes an empty ArrayList. A Set or other non-list collection is
        // copied in its iteration order. A List passed in as-is must allow add and remove, or the
        // mutators below throw UnsupportedOperationException.
        return datas instanceof List ? (List<T>) datas : new ArrayList<>(datas);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id shifts when items are inserted or removed ahead
        // of it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            context = parent.getContext();
        }
        // BaseAdapter's getItemViewType returns 0 and getItemLayoutID(int) ignores the type, so
        // every row uses one layout unless a subclass overrides both.
        TagHolder holder = TagHolder.get(context, convertView, parent, getItemLayoutID(getItemViewType(position)));
        convert(holder.getHelper(), getItem(position), position);
        return holder.getHelper().getItemView();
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
        notifyDataSetChanged();
    }

    @Override
    public void add(int position, T data) {
        datas.add(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<T> data) {
        if (data != null) {
            datas.addAll(data);
        }
        // Notifies even when data is null, so this also serves as a plain redraw.
        notifyDataSetChanged();
    }

    @Override
    public void refresh(List<T> data) {
        datas = toList(data);
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        // With T as Integer, a call with an int literal resolves to this overload and removes by
        // index, not by value.
        datas.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void remove(T data) {
        datas.remove(data);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List<T> data) {
        // Removes every element equal to one in data, duplicates included; elements are compared
        // with equals.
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
        // Hook for multi-layout subclasses: override this to pick a layout per view type, together
        // with getItemViewType and getViewTypeCount.
        return getItemLayoutID();
    }

    @Override
    public abstract int getItemLayoutID();

    @Override
    public abstract void convert(ViewHolderHelper helper, T item, int position);
}
