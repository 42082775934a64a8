package com.fentaren.common.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载监听器
 */

public interface ImageLoadListener<ModelType> {
    //加载前监听
    void onLoadStarted(ImageView view, ModelType model);

    //加载成功监听
    void onResourceReady(ImageView view, ModelType model, Bitmap resource);

    //加载错误监听
    void onLoadFailed(ImageView view, ModelType model, Exception e);
}
