/*
 * A RecyclerView that ignores all touch input, so it only scrolls or changes when driven from
 * code.
 */
package com.fentaren.tips.tools.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoTochEventRecyclerView extends RecyclerView {
    public NoTochEventRecyclerView(Context context) {
        super(context);
    }

    public NoTochEventRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTochEventRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false without calling super keeps events from reaching children or scrolling, and
     * reports them as unhandled to the parent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return false;
    }

}
