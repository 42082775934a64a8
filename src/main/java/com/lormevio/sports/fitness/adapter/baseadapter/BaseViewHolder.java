/*
 * Plain ViewHolder base; it only passes the item view on and adds no state.
 */
package com.lormevio.sports.fitness.adapter.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 所有的 ViewHolder都应该继承它
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * @param itemView Item View
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
