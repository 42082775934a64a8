/*
 * Extension functions that set a LinearLayoutManager on a RecyclerView and build a FastListAdapter
 * from the given items and the view, optionally with one binder for all rows.
 */
package com.fentaren.common.recycleview

import android.support.annotation.LayoutRes
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

fun <T> RecyclerView.bindFastList(items: List<T>): FastListAdapter<T> {
    layoutManager = LinearLayoutManager(context)
    return FastListAdapter<T>(items, this)
}

fun <T> RecyclerView.bindFastListWithBinder(items: List<T>, @LayoutRes layoutRes: Int = 0, singleBind: (view: View, item: T) -> Unit): FastListAdapter<T> {
    layoutManager = LinearLayoutManager(context)
    // The predicate { true } accepts every item, so singleBind runs for all of them; the cast to T
    // is unchecked at runtime.
    return FastListAdapter<T>(items, this).map(layoutRes, { true }, { singleBind(this, it as T) })
}

fun <T> RecyclerView.updateItems(newItems: List<T>) {
    // If no adapter is set or it is another type, the call does nothing; items are matched with
    // ==.
    val adapter = adapter as? FastListAdapter<*>
    if (adapter != null) {
        (adapter as FastListAdapter<T>).updateItems(newItems, { old, new -> old == new })
    }
}
