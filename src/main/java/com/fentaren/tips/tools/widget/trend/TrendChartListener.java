/*
 * Contract between a trend chart and the view that hosts it: the view queries flags, bounds, scale
 * values and scroll or zoom state, and forwards touch, scroll, size and draw events with its
 * current offsets, content size and scale.
 */
package com.fentaren.tips.tools.widget.trend;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

public interface TrendChartListener {

    boolean[] getFlags();

    int[] getBounds();

    float[] getScaleValues();

    boolean isScrolling();

    boolean isZooming();

    boolean onTouchDown(MotionEvent e, float offsetX, float offsetY, int contentWidth, int contentHeight, float scale);

    boolean onTouchMove(MotionEvent e, float offsetX, float offsetY, int contentWidth, int contentHeight, float scale);

    void onScrollChanged(float scale, int width, int height);

    void onSizeChanged(Context context, int w, int h, float scale);

    void onDraw(Canvas canvas, int scrollX, int scrollY, int width, int height, float scale);
}
