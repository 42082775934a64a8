/*
 * A support-library spinner drawable whose stroke width and radius are scaled from dp to pixels;
 * it also stores a background color that callers can read back.
 */
package com.pelrorex.tryfits.common.widget;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * 转圈的加载动画
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    /**
     * Only stored and returned by the accessors below.
     */
    private int backgroundColor;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        // density times 3 and times 10 gives 3dp and 10dp, for example 9 and 30 pixels at density
        // 3.
        setStrokeWidth(context.getResources().getDisplayMetrics().density * 3);
        setCenterRadius(context.getResources().getDisplayMetrics().density * 10);
    }

    /**
     * Turns the arrowhead at the end of the arc on or off.
     */
    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
