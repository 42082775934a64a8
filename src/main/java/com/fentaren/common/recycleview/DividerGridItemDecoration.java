/*
 * Grid divider drawn with one drawable. getItemOffsets reserves room on the right and bottom of
 * each cell, using the span count of a grid or staggered grid manager. onDraw then paints a
 * horizontal strip under each child and a vertical strip to its right.
 */
package com.fentaren.common.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Grid divider drawn with a drawable between cells: its intrinsic width between columns and its
 * intrinsic height between rows; the last column and the last row get none.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerGridItemDecoration(Context context, @DrawableRes int dividerRes) {
        // The drawable's intrinsic size sets the gap sizes; it is loaded once and reused for every
        // strip.
        divider = ContextCompat.getDrawable(context, dividerRes);
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        // Any other manager counts as one column, so every item is a last column and gets no right
        // gap.
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spans = spanCount(parent);
        int count = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // Works on flat positions: with 3 spans, positions 2, 5 and 8 end a row and get no right
        // offset.
        boolean lastColumn = (position + 1) % spans == 0;
        // The last row holds count % spans items, or a full row when that is zero. For example, 7
        // items in 3 spans give 7 % 3 = 1, so only position 6 is in the last row; with 6 items it
        // is positions 3 to 5.
        boolean lastRow = position >= count - (count % spans == 0 ? spans : count % spans);
        outRect.set(0, 0, lastColumn ? 0 : divider.getIntrinsicWidth(), lastRow ? 0 : divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The horizontal strip runs one divider width past the child, so it also fills the
            // corner where the vertical strip ends.
            int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
            // The vertical strip spans the child's full height, including its margins, just right
            // of it.
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            int vLeft = child.getRight() + params.rightMargin;
            divider.setBounds(vLeft, vTop, vLeft + divider.getIntrinsicWidth(), vBottom);
            divider.draw(c);
        }
    }
}
