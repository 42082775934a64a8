/*
 * Describes one item view type: its layout, which items it matches, and how to bind them.
 */
package com.fentaren.common.delegate;

import com.fentaren.common.adapter.ViewHolderHelper;

public interface ItemViewDelegate<DataType> {

    int getItemViewLayoutId();

    boolean isForViewType(DataType item, int position);

    void convert(ViewHolderHelper holder, DataType t, int position);
}
