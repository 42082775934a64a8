/*
 * Backend-neutral contract for image loading: asynchronous loads into an ImageView from a resource
 * id, URL, file or Uri, blocking Bitmap decodes, cache clearing, and pausing or resuming requests.
 * Every load takes an ImageOptions, and ImageLoaderDispatcher forwards each call to whichever
 * implementation is currently set.
 */
package com.fentaren.common.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

/**
 * 图片加载统一方法接口
 */

public interface ImageLoader {

    void loadResource(ImageView targetView, int resourceId, ImageOptions ops);

    void loadUrl(ImageView targetView, String imageUrl, ImageOptions ops);

    void loadFile(ImageView targetView, File imageFile, ImageOptions ops);

    void loadUri(ImageView targetView, Uri uri, ImageOptions options);

    void loadEncodedUrl(ImageView targetView, String url, ImageOptions ops);

    /**
     * 支持回调的方式
     */
    void loadUrlWithOption(ImageView targetView, String url, ImageOptions ops, boolean isCallback);

    /**
     * 获取图片
     */
    Bitmap decodeBitmap(String url, ImageOptions ops);

    /**
     * @param isCallback 是否回调
     */
    Bitmap decodeBitmapWithOption(String url, ImageOptions ops, boolean isCallback);

    void bindContext(Object obj);

    void clearDiskCache();

    void clearMemoryCache();

    void pauseRequests();

    void resumeRequests();

}
