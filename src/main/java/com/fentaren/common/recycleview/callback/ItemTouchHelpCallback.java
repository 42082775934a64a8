/*
 * Gives ItemTouchHelper the allowed gestures and passes the resulting moves and swipes to an
 * ItemTouchListener by adapter position. Both gestures start disabled and are turned on through
 * the setters. The listener decides whether a move is accepted; with a null listener, moves are
 * refused and swipes are ignored.
 */
package com.fentaren.common.recycleview.callback;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper callback that hands drags and swipes to an ItemTouchListener; drag by long
 * press and swipe can be switched on and off.
 */
public class ItemTouchHelpCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener listener;
    private boolean longPressDragEnabled;
    private boolean itemViewSwipeEnabled;

    public ItemTouchHelpCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        this.longPressDragEnabled = enabled;
    }

    public void setItemViewSwipeEnabled(boolean enabled) {
        this.itemViewSwipeEnabled = enabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Lists drag only up and down; a GridLayoutManager also allows sideways drags, so items
        // can move across columns.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipes are horizontal in either direction, whatever the layout manager.
        return makeMovementFlags(dragFlags, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move happened, so the listener should already
        // have moved the item in its data and adapter.
        return listener != null && listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            // Reports only the position; the swipe direction is dropped.
            listener.onItemSwiped(viewHolder.getAdapterPosition());
        }
    }
}
