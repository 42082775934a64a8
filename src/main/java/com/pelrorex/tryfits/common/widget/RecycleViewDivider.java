/*
 * An item decoration that reserves height pixels below every list item and paints a bar of that
 * height in the space. The bar spans the list's width inside its left and right padding.
 */
package com.pelrorex.tryfits.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项之间的分割线：给定画笔(或颜色)与高度，画在每一项的下方
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final Paint paint;
    private final int height;

    /**
     * @param orientation 纵向列表为 1
     */
    public RecycleViewDivider(Paint paint, int orientation, int height) {
        this.paint = paint;
        this.height = height;
    }

    public RecycleViewDivider(int color, int height) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        // This constructor raises a height of 0 or less to 1, while the paint constructor keeps
        // the height as given.
        this.height = Math.max(1, height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The space goes below every item, including the last.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached now are painted. Each bar starts at the child's bottom edge,
        // in the space reserved above, so a child ending at 300 with height 2 fills 300 to 302.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }
}
