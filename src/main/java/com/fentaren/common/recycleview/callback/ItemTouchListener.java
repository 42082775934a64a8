package com.fentaren.common.recycleview.callback;

/**
 * Receives the moves and swipes an ItemTouchHelpCallback detects.
 */
public interface ItemTouchListener {
    /**
     * true when the item was moved.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
