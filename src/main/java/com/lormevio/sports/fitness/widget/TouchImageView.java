/*
 * An image view fixed to FIT_CENTER scaling, so the whole image is scaled to fit and centred.
 */
package com.lormevio.sports.fitness.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 图片放大页的图片控件，整张图片居中显示
 */
public class TouchImageView extends AppCompatImageView {

    public TouchImageView(Context context) {
        // Delegates to the two-argument constructor, so the scale type is set on both paths.
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
