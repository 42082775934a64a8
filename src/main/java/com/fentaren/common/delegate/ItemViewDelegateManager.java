/*
 * Registers item view delegates, with or without an explicit view type, and removes them by
 * delegate or by type.
 */
package com.fentaren.common.delegate;

public interface ItemViewDelegateManager<DataType> {

    void addItemViewDelegate(ItemViewDelegate<DataType> delegate);

    void addItemViewDelegate(int viewType, ItemViewDelegate<DataType> delegate);

    boolean useItemViewDelegateManager();

    DelegateManager<DataType> removeDelegate(ItemViewDelegate<DataType> delegate);

    DelegateManager<DataType> removeDelegate(int itemType);
}
