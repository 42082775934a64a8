/*
 * Static entry point for loading images without holding a loader instance: each method fetches the
 * ImageLoaderDispatcher singleton and forwards to it, so a delegate switch made here or elsewhere
 * applies to every caller. Four URL methods (loadEncodedUrl, loadUrlWithOption, decodeBitmap and
 * decodeBitmapWithOption) first pass the URL through UrlUtils.encodeUrl. loadUrl, loadFile,
 * loadUri and loadResource pass their input as given.
 */
package com.fentaren.common.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.fentaren.common.utils.UrlUtils;

import java.io.File;

/**
 * 静态代理类
 */

public class ImageLoaderFacade {
    //===============================SwitchableImageLoader=====================================//

    /**
     * 调用此方法后恢复使用默认的图片加载实现
     */
    public static void resetToDefault() {
        ImageLoaderDispatcher.getInstance().resetToDefault();
    }

    /**
     * 获取ImageLoader代理对象
     */
    public static ImageLoader getDelegate() {
        return ImageLoaderDispatcher.getInstance().getDelegate();
    }

    /**
     * 设置ImageLoader代理对象
     */
    public static void setDelegate(ImageLoader delegate) {
        ImageLoaderDispatcher.getInstance().setDelegate(delegate);
    }

    //=====================================ImageLoader==========================================//
    public static void loadResource(ImageView iv, int resourceID, ImageOptions ops) {
        ImageLoaderDispatcher.getInstance().loadResource(iv, resourceID, ops);
    }

    public static void loadUrl(ImageView iv, String imageUrl, ImageOptions ops) {
        // Unlike loadEncodedUrl, the URL reaches the delegate exactly as passed, with no
        // UrlUtils.encodeUrl step.
        ImageLoaderDispatcher.getInstance().loadUrl(iv, imageUrl, ops);
    }

    public static void loadFile(ImageView iv, File imageFile, ImageOptions ops) {
        ImageLoaderDispatcher.getInstance().loadFile(iv, imageFile, ops);
    }

    public static void loadUri(ImageView iv, Uri uri, ImageOptions ops) {
        ImageLoaderDispatcher.getInstance().loadUri(iv, uri, ops);
    }

    public static void loadEncodedUrl(ImageView iv, String url, ImageOptions ops) {
        // Encoding happens here and not in the dispatcher. Calling
        // ImageLoaderDispatcher.loadEncodedUrl directly skips it and hands the raw string to the
        // delegate.
        String encodeUrl = UrlUtils.encodeUrl(url);
        ImageLoaderDispatcher.getInstance().loadEncodedUrl(iv, encodeUrl, ops);
    }

    /**
     * @param isCallback 是否开启回调，用于获取到网络Bitmap图片后的处理
     */
    public static void loadUrlWithOption(ImageView iv, String url, ImageOptions ops, boolean isCallback) {
        String encodeUrl = UrlUtils.encodeUrl(url);
        ImageLoaderDispatcher.getInstance().loadUrlWithOption(iv, encodeUrl, ops, isCallback);
    }

    /**
     * 同步获取图片
     */
    public static Bitmap decodeBitmap(String url, ImageOptions ops) {
        String encodeUrl = UrlUtils.encodeUrl(url);
        // The Bitmap comes back as the return value rather than through a target or listener, and
        // is whatever the current delegate returns for the encoded URL.
        return ImageLoaderDispatcher.getInstance().decodeBitmap(encodeUrl, ops);
    }

    /**
     * @param isCallback 是否回调方式
     */
    public static Bitmap decodeBitmapWithOption(String url, ImageOptions ops, boolean isCallback) {
        String encodeUrl = UrlUtils.encodeUrl(url);
        return ImageLoaderDispatcher.getInstance().decodeBitmapWithOption(encodeUrl, ops, isCallback);
    }

    public static void clearDiskCache() {
        ImageLoaderDispatcher.getInstance().clearDiskCache();
    }

    public static void clearMemoryCache() {
        ImageLoaderDispatcher.getInstance().clearMemoryCache();
    }


    /**
     * 绑定要加载资源的对象
     */
    public static void bindContext(Object obj) {
        // Accepts any Object. Which types get bound, and what happens to other types, is decided
        // by the current delegate.
        ImageLoaderDispatcher.getInstance().bindContext(obj);
    }

    /**
     * 暂停图片加载请求
     */
    public static void pauseRequests() {
        ImageLoaderDispatcher.getInstance().pauseRequests();
    }

    /**
     * 重启图片加载请求
     */
    public static void resumeRequests() {
        // Resumes only the current delegate. If setDelegate switched loaders after pauseRequests,
        // the loader that was paused is not resumed by this call.
        ImageLoaderDispatcher.getInstance().resumeRequests();
    }
}
