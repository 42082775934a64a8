package com.fentaren.common.delegate;

import android.support.v4.util.SparseArrayCompat;

import com.fentaren.common.adapter.ViewHolderHelper;

/**
 * Holds item view delegates by view type and picks the one that handles an item.
 */
public class DelegateManager<DataType> {

    private final SparseArrayCompat<ItemViewDelegate<DataType>> delegates = new SparseArrayCompat<>();

    public int getItemViewDelegateCount() {
        return delegates.size();
    }

    /**
     * Adds the delegate under the next free view type.
     */
    public DelegateManager<DataType> addDelegate(ItemViewDelegate<DataType> delegate) {
        int viewType = delegates.size();
        while (delegates.get(viewType) != null) {
            viewType++;
        }
        return addDelegate(viewType, delegate);
    }

    public DelegateManager<DataType> addDelegate(int viewType, ItemViewDelegate<DataType> delegate) {
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemViewDelegate is already registered for the viewType = " + viewType);
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public DelegateManager<DataType> removeDelegate(ItemViewDelegate<DataType> delegate) {
        int index = delegates.indexOfValue(delegate);
        if (index >= 0) {
            delegates.removeAt(index);
        }
        return this;
    }

    public DelegateManager<DataType> removeDelegate(int itemType) {
        delegates.remove(itemType);
        return this;
    }

    /**
     * The view type of the first delegate that takes the item.
     */
    public int getItemViewType(DataType item, int position) {
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    public ItemViewDelegate<DataType> getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }

    /**
     * Index of the view type among the delegates, as a list adapter's getItemViewType needs.
     */
    public int indexOfViewType(int viewType) {
        return delegates.indexOfKey(viewType);
    }

    public void convert(ViewHolderHelper holder, DataType item, int position) {
        getItemViewDelegate(getItemViewType(item, position)).convert(holder, item, position);
    }
}
