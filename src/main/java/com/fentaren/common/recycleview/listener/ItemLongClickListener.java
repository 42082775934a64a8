package com.fentaren.common.recycleview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemLongClickListener {
    /**
     * holder may be null when the click was found by position only.
     */
    boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
}
