/*
 * Holds an inflated row and its view type id; bind runs a lambda with the row view as receiver.
 */
package com.fentaren.common.recycleview

import android.support.v7.widget.RecyclerView
import android.view.View
import kotlinx.android.extensions.LayoutContainer

class FastListViewHolder<T>(override val containerView: View, val holderType: Int) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    fun bind(item: T?, func: View.(T?) -> Unit) {
        func(containerView, item)
    }
}
