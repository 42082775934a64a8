/*
 * An ImageView created in code whose background is an oval filled with the given color; the oval
 * fills the view bounds, so it is a circle only when the view is square.
 */
package com.pelrorex.tryfits.common.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.widget.ImageView;

/**
 * 圆形背景的ImageView
 */
public class CircleImageView extends ImageView {

    public CircleImageView(Context context, int color) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
    }
}
