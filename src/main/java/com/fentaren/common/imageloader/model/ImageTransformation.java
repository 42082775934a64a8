/*
 * Base for Glide 3 bitmap transformations; the Context goes to BitmapTransformation, which uses it
 * to reach Glide's bitmap pool.
 */
package com.fentaren.common.imageloader.model;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片变换(切角等), 由 GlideImageLoader 在裁剪之后应用
 */
public abstract class ImageTransformation extends BitmapTransformation {

    public ImageTransformation(Context context) {
        super(context);
    }
}
