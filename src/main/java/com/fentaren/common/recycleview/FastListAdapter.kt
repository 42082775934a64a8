/*
 * Shows a list in a RecyclerView through layouts registered with map and empty. Each registration
 * has a predicate that chooses when it applies and a bind lambda that fills the inflated view.
 * Each registration also sets this adapter on the RecyclerView, so the calls chain. An empty list
 * still reports one row, which goes to whichever predicate accepts it. An ObservableList given at
 * construction causes a full redraw on change while the adapter is attached.
 */
package com.fentaren.common.recycleview

import android.databinding.ObservableList
import android.support.annotation.LayoutRes
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

open class FastListAdapter<T>(private var items: List<T>, private val recyclerView: RecyclerView) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is set only when the initial items is an ObservableList; it is added on attach and
     * removed on detach.
     */
    private var listCallback: ObservableList.OnListChangedCallback<ObservableList<T>>? = null

    init {
        if (items is ObservableList<*>) {
            // Every kind of change causes a full refresh, and the positions are ignored.
            listCallback = (object : ObservableList.OnListChangedCallback<ObservableList<T>>() {
                override fun onChanged(sender: ObservableList<T>) {
                    this@FastListAdapter.notifyDataSetChanged()
                }

                override fun onItemRangeChanged(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
                    this@FastListAdapter.notifyDataSetChanged()
                }

                override fun onItemRangeInserted(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
                    this@FastListAdapter.notifyDataSetChanged()
                }

                override fun onItemRangeMoved(sender: ObservableList<T>, fromPosition: Int, toPosition: Int, itemCount: Int) {
                    this@FastListAdapter.notifyDataSetChanged()
                }

                override fun onItemRangeRemoved(sender: ObservableList<T>, positionStart: Int, itemCount: Int) {
                    this@FastListAdapter.notifyDataSetChanged()
                }
            })
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        listCallback?.let { (items as? ObservableList<T>)?.addOnListChangedCallback(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        listCallback?.let { (items as? ObservableList<T>)?.removeOnListChangedCallback(it) }
    }

    private var nextId = 0
    private val viewTypes = ArrayList<ViewTypeEntry>()

    /**
     * An empty list still reports 1 row so the empty layout has somewhere to appear.
     */
    override fun getItemCount() = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        try {
            // This takes the first entry whose predicate accepts the item, or null when the
            // position is past the end. If nothing matches, first throws and type 0 is used.
            // Example: with an empty list and map registered before empty, the map predicate is
            // false, so the empty layout's id 1 is chosen.
            return viewTypes.first { it.predicate(if (items.size > position) items[position] else null) }.typeId
        } catch (ex: Exception) {
            ex.printStackTrace()
            return 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createListViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as FastListViewHolder<T>, position)
    }

    open fun createListViewHolder(parent: ViewGroup, viewType: Int): FastListViewHolder<T> {
        val type = viewTypes.first { it.typeId == viewType }
        val view = LayoutInflater.from(parent.context).inflate(type.layoutRes, parent, false)
        return FastListViewHolder(view, viewType)
    }

    open fun bindViewHolder(holder: FastListViewHolder<T>, position: Int) {
        // The bind lambda is looked up by the holder's stored type id, so the entry that inflated
        // the view also fills it.
        holder.bind(if (items.size > position) items[position] else null, viewTypes.first { it.typeId == holder.holderType }.bind)
    }

    /**
     * Maps a collection of [items] of type [T] to a [layoutRes]
     */
    fun map(@LayoutRes layoutRes: Int, predicate: (T?) -> Boolean = { items.size > 0 }, bind: View.(T?) -> Unit): FastListAdapter<T> {
        // Ids follow registration order from 0, so the first entry is also the fallback type.
        viewTypes.add(ViewTypeEntry(layoutRes, nextId++, bind, predicate))
        recyclerView.adapter = this
        return this
    }

    /**
     * Default layout to use when the list [items] is empty
     */
    fun empty(@LayoutRes layoutRes: Int, bind: View.(T?) -> Unit = {}): FastListAdapter<T> {
        viewTypes.add(ViewTypeEntry(layoutRes, nextId++, bind, { items.isEmpty() }))
        recyclerView.adapter = this
        return this
    }

    fun setLayoutManager(manager: RecyclerView.LayoutManager): FastListAdapter<T> {
        recyclerView.layoutManager = manager
        return this
    }

    fun updateItems(newList: List<T>, compare: (T, T) -> Boolean) {
        // The observable callback is dropped for good, because items becomes a plain copy below.
        listCallback?.let { (items as? ObservableList<T>)?.removeOnListChangedCallback(it) }
        // The diff is skipped when either side is empty, because an empty old list still shows one
        // placeholder row.
        if (items.isEmpty() || newList.isEmpty()) {
            items = newList.toList()
            notifyDataSetChanged()
            return
        }
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // compare decides identity, while equals decides whether the contents changed.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = compare(items[oldItemPosition], newList[newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = items[oldItemPosition] == newList[newItemPosition]

            override fun getOldListSize() = items.size

            override fun getNewListSize() = newList.size
        })

        // Items are swapped before dispatching, so the counts match the new list.
        items = newList.toList()
        diffResult.dispatchUpdatesTo(this)
    }

    private inner class ViewTypeEntry(val layoutRes: Int, var typeId: Int = 0, val bind: View.(T?) -> Unit, val predicate: (T?) -> Boolean)
}
