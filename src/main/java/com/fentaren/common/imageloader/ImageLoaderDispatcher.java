/*
 * Process-wide holder of the current ImageLoader. Every interface call is forwarded unchanged to
 * the delegate field, which starts as a Glide-backed loader and can be swapped or restored at
 * runtime. There is one shared instance, so a setDelegate call changes loading for all callers,
 * including those that go through ImageLoaderFacade.
 */
package com.fentaren.common.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.imageloader.glide.GlideImageLoader;

import java.io.File;

/**
 * 图片加载类管理器
 */

public class ImageLoaderDispatcher implements SwitchableImageLoader {
    /**
     * Kept apart from delegate so resetToDefault returns to the same instance built in the
     * constructor instead of creating a new one.
     */
    private ImageLoader defaultLoader;
    private ImageLoader delegate;

    /**
     * Runs once, on the first getInstance call, and builds the default loader from whatever
     * BaseApplication.getInstance() returns at that moment.
     */
    private ImageLoaderDispatcher() {
        defaultLoader = new GlideImageLoader(BaseApplication.getInstance());
        setDelegate(defaultLoader); // 设置默认代理对象
    }

    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, so creation is
     * lazy. JVM class initialisation makes it happen exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final ImageLoaderDispatcher INSTANCE = new ImageLoaderDispatcher();
    }

    public static ImageLoaderDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void resetToDefault() {
        delegate = defaultLoader;
    }

    @Override
    public ImageLoader getDelegate() {
        return delegate;
    }

    @Override
    public void setDelegate(ImageLoader delegate) {
        // There is no null check here. After setDelegate(null), every forwarded call throws
        // NullPointerException until resetToDefault or another setDelegate call.
        this.delegate = delegate;
    }

    @Override
    public void loadResource(ImageView targetView, int resourceID, ImageOptions ops) {
        delegate.loadResource(targetView, resourceID, ops);
    }

    @Override
    public void loadUrl(ImageView targetView, String imageUrl, ImageOptions ops) {
        delegate.loadUrl(targetView, imageUrl, ops);
    }

    @Override
    public void loadFile(ImageView targetView, File imageFile, ImageOptions ops) {
        delegate.loadFile(targetView, imageFile, ops);
    }

    @Override
    public void loadUri(ImageView targetView, Uri uri, ImageOptions ops) {
        delegate.loadUri(targetView, uri, ops);
    }

    @Override
    public void loadEncodedUrl(ImageView targetView, String url, ImageOptions ops) {
        delegate.loadEncodedUrl(targetView, url, ops);
    }

    @Override
    public void loadUrlWithOption(ImageView targetView, String url, ImageOptions ops, boolean isCallback) {
        delegate.loadUrlWithOption(targetView, url, ops, isCallback);
    }

    @Override
    public Bitmap decodeBitmap(String url, ImageOptions ops) {
        return delegate.decodeBitmap(url, ops);
    }

    @Override
    public Bitmap decodeBitmapWithOption(String url, ImageOptions ops, boolean isCallback) {
        return delegate.decodeBitmapWithOption(url, ops, isCallback);
    }


    @Override
    public void clearDiskCache() {
        delegate.clearDiskCache();
    }

    @Override
    public void clearMemoryCache() {
        delegate.clearMemoryCache();
    }

    @Override
    public void bindContext(Object obj) {
        delegate.bindContext(obj);
    }

    @Override
    public void pauseRequests() {
        delegate.pauseRequests();
    }

    @Override
    public void resumeRequests() {
        delegate.resumeRequests();
    }
}
