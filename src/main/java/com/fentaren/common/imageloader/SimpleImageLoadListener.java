/*
 * Empty implementation of every ImageLoadListener callback, so a subclass overrides only the
 * callbacks it needs, for example just onResourceReady.
 */
package com.fentaren.common.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 防止每次都实现重复代码
 */

public class SimpleImageLoadListener<ModelType> implements ImageLoadListener<ModelType>{
    @Override
    public void onLoadStarted(ImageView view, ModelType model) {

    }

    @Override
    public void onResourceReady(ImageView view, ModelType model, Bitmap resource) {

    }

    @Override
    public void onLoadFailed(ImageView view, ModelType model, Exception e) {

    }
}
