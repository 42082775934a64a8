/*
 * Feeds each touch event the RecyclerView offers for interception into a GestureDetector. The
 * detector finds the child under a single tap or long press and reports it, with its adapter
 * position, to the EmptyItemClickListener. The listener never claims the touch stream, so
 * scrolling and the children's own clicks keep working.
 */
package com.fentaren.common.recycleview.listener;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Item touch listener that turns taps and long presses on a RecyclerView's children into
 * onItemClick/onItemLongClick calls with the child's adapter position.
 */
public class SimpleRecycleViewItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Receiver of the clicks; both methods do nothing unless overridden.
     */
    public static class EmptyItemClickListener {
        public void onItemClick(View view, int position) {
        }

        public void onItemLongClick(View view, int position) {
        }
    }

    private final EmptyItemClickListener listener;
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public SimpleRecycleViewItemClickListener(EmptyItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector is built on the first event and rebuilt when this listener sees a different
        // RecyclerView, because its callbacks read the recyclerView field to find children.
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && listener != null) {
                        // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a
                        // child whose adapter position is not known, and that value is passed on
                        // as it is.
                        listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
                        return true;
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture with the RecyclerView, so the detector only watches
        // events and onTouchEvent below is not called for this listener.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
