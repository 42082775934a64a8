/*
 * An image view that sets FIT_CENTER in both constructors, so every image is scaled uniformly to
 * fit the view and centred.
 */
package com.lormevio.sports.fitness.widget.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 图片预览页的图片控件，整张图片居中显示
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
