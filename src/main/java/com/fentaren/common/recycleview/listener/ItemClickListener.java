/*
 * Callback receiving a clicked RecyclerView item's view, holder and position.
 */
package com.fentaren.common.recycleview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
}
