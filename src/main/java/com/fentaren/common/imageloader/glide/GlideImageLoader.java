/*
 * Implements ImageLoader on Glide 3, loading every source as a Bitmap. Each load takes a
 * RequestManager from manager(), which follows the object last given to bindContext, lets apply()
 * turn ImageOptions into builder settings, then into() sends the request to a custom target, the
 * ImageView, or a preload. Only loadUrlWithOption and decodeBitmapWithOption can turn on listener
 * callbacks; the other load methods pass false.
 */
package com.fentaren.common.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fentaren.common.imageloader.ImageLoadListener;
import com.fentaren.common.imageloader.ImageLoader;
import com.fentaren.common.imageloader.ImageOptions;
import com.fentaren.common.imageloader.model.CropType;

import java.io.File;

/**
 * 默认的图片加载实现 (Glide 3). 请求跟随 bindContext 绑定的页面的生命周期, 未绑定时跟随应用
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Application context, so the loader never holds a page; used when nothing usable is bound and
     * always by the decode and cache methods.
     */
    private final Context context;
    /**
     * Last object passed to bindContext, held strongly until replaced and shared by every later
     * call.
     */
    private Object bound;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    private RequestManager manager() {
        Object obj = bound;
        // FragmentActivity is tested before Activity because it is a subclass and Glide has its
        // own overload for it; a destroyed page or a Fragment without an activity falls back to
        // the application context. Activity.isDestroyed needs API 17.
        if (obj instanceof FragmentActivity && !((FragmentActivity) obj).isDestroyed()) {
            return Glide.with((FragmentActivity) obj);
        } else if (obj instanceof Activity && !((Activity) obj).isDestroyed()) {
            return Glide.with((Activity) obj);
        } else if (obj instanceof Fragment && ((Fragment) obj).getActivity() != null) {
            return Glide.with((Fragment) obj);
        }
        return Glide.with(context);
    }

    private <M> BitmapRequestBuilder<M, Bitmap> apply(BitmapTypeRequest<M> request, final ImageOptions ops, boolean callback) {
        BitmapRequestBuilder<M, Bitmap> builder = request;
        if (ops == null) {
            return builder;
        }
        // Resource ids are used only when positive, so null or 0 means none.
        if (ops.getPlaceholderRes() != null && ops.getPlaceholderRes() > 0) {
            builder = builder.placeholder(ops.getPlaceholderRes());
        }
        if (ops.getErrorRes() != null && ops.getErrorRes() > 0) {
            builder = builder.error(ops.getErrorRes());
        }
        builder = builder.skipMemoryCache(ops.getSkipMemoryCache());
        if (ops.getDiskCacheStrategy() != null) {
            builder = builder.diskCacheStrategy(ops.getDiskCacheStrategy());
        }
        if (ops.getPriority() != null) {
            builder = builder.priority(ops.getPriority());
        }
        // dontAnimate wins over a transition factory when both are set.
        if (ops.getDontAnimate()) {
            builder = builder.dontAnimate();
        } else if (ops.getTransitionFactory() != null) {
            builder = builder.animate(ops.getTransitionFactory());
        }
        // A multiplier such as 0.1 loads a tenth-size thumbnail first; 0 or less turns it off.
        if (ops.getThumbnailMultiplier() > 0) {
            builder = builder.thumbnail(ops.getThumbnailMultiplier());
        }
        if (ops.getOverrideSize() != null) {
            // The one size is used for width and height, e.g. 200 requests a 200 x 200 bitmap.
            builder = builder.override(ops.getOverrideSize(), ops.getOverrideSize());
        }
        // Anything but CENTER_CROP, null included, gives fitCenter.
        builder = ops.getCropType() == CropType.CENTER_CROP ? builder.centerCrop() : builder.fitCenter();
        // Glide 3's transform() replaces any transformation set before it, including the crop
        // above, so when a single transformation and an array are both present only the array is
        // kept.
        if (ops.getTransformation() != null) {
            builder = builder.transform(ops.getTransformation());
        }
        if (ops.getTransformations() != null && ops.getTransformations().length > 0) {
            builder = builder.transform(ops.getTransformations());
        }
        final ImageLoadListener listener = ops.getListener();
        if (callback && listener != null) {
            // Returning false from both methods lets Glide go on to set the error drawable or the
            // bitmap on the target; the listener receives null as its view.
            builder = builder.listener(new RequestListener<M, Bitmap>() {
                @Override
                @SuppressWarnings("unchecked")
                public boolean onException(Exception e, M model, Target<Bitmap> target, boolean isFirstResource) {
                    listener.onLoadFailed(null, model, e);
                    return false;
                }

                @Override
                @SuppressWarnings("unchecked")
                public boolean onResourceReady(Bitmap resource, M model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onResourceReady(null, model, resource);
                    return false;
                }
            });
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private <M> void into(BitmapTypeRequest<M> request, ImageView view, ImageOptions ops, boolean callback) {
        // onLoadStarted gets ops.getUrl(), not the model actually loaded, and only when callbacks
        // are on.
        if (ops != null && ops.getListener() != null && callback) {
            ops.getListener().onLoadStarted(view, ops.getUrl());
        }
        BitmapRequestBuilder<M, Bitmap> builder = apply(request, ops, callback);
        // A custom target takes precedence over the view; preloadOnly applies only when there is
        // no target, and null options load into the view. Glide 3 requires into() on the main
        // thread.
        if (ops != null && ops.getTarget() != null) {
            builder.into(ops.getTarget());
        } else if (ops == null || !ops.getPreloadOnly()) {
            builder.into(view);
        } else {
            builder.preload();
        }
    }

    @Override
    public void loadResource(ImageView targetView, int resourceId, ImageOptions ops) {
        // The plain load methods pass callback false, so ImageLoadListener is never called for
        // them.
        into(manager().load(resourceId).asBitmap(), targetView, ops, false);
    }

    @Override
    public void loadUrl(ImageView targetView, String imageUrl, ImageOptions ops) {
        into(manager().load(imageUrl).asBitmap(), targetView, ops, false);
    }

    @Override
    public void loadFile(ImageView targetView, File imageFile, ImageOptions ops) {
        into(manager().load(imageFile).asBitmap(), targetView, ops, false);
    }

    @Override
    public void loadUri(ImageView targetView, Uri uri, ImageOptions options) {
        into(manager().load(uri).asBitmap(), targetView, options, false);
    }

    @Override
    public void loadEncodedUrl(ImageView targetView, String url, ImageOptions ops) {
        // The url is passed on unchanged.
        loadUrl(targetView, url, ops);
    }

    @Override
    public void loadUrlWithOption(ImageView targetView, String url, ImageOptions ops, boolean isCallback) {
        into(manager().load(url).asBitmap(), targetView, ops, isCallback);
    }

    @Override
    public Bitmap decodeBitmap(String url, ImageOptions ops) {
        return decodeBitmapWithOption(url, ops, false);
    }

    /**
     * 同步获取, 不能在主线程调用; 失败时返回null
     */
    @Override
    public Bitmap decodeBitmapWithOption(String url, ImageOptions ops, boolean isCallback) {
        try {
            // Uses the application context whatever is bound; get() blocks until the bitmap at
            // original size, or the override size, is ready, and target and preload options are
            // ignored. Any exception, interruption included, gives null.
            return apply(Glide.with(context).load(url).asBitmap(), ops, isCallback)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void bindContext(Object obj) {
        bound = obj;
    }

    /**
     * 须在子线程调用
     */
    @Override
    public void clearDiskCache() {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void clearMemoryCache() {
        // Glide 3 requires this on the main thread.
        Glide.get(context).clearMemory();
    }

    @Override
    public void pauseRequests() {
        // Acts on the manager for the current binding, so pause and resume called around a
        // bindContext change reach different sets of requests.
        manager().pauseRequests();
    }

    @Override
    public void resumeRequests() {
        manager().resumeRequests();
    }
}
