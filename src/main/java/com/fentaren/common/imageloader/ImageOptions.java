/*
 * Settings bundle passed to every ImageLoader call; it has no setters of its own. The static
 * factories fill an ImageOptionsBuilder with a fixed set of defaults. toBuilder copies an existing
 * options object back into a builder so single fields can be changed. The private constructor
 * copies every builder field into the new options. To change a setting, call toBuilder, then the
 * setter, then build.
 */
package com.fentaren.common.imageloader;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.fentaren.common.imageloader.model.CropType;
import com.fentaren.common.imageloader.model.ImageTransformation;

/**
 * 图片加载配置
 * 可通过构建者模式配置参数
 */

public class ImageOptions {
    //加载参数
    private String url; // 加载远程资源的url
    /**
     * Glide target that receives the result. Nothing here requires it, so it stays null unless
     * setTarget is called.
     */
    private com.bumptech.glide.request.target.BaseTarget target; // 加载完成的回调
    private ImageTransformation transformation; // 切角时候使用
    private com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] transformations; // 多种变换组合
    private CropType cropType; // 图片裁剪类型
    private ImageLoadListener listener; // 加载图片监听
    private ViewPropertyAnimation.Animator transitionFactory; // 加载动画

    /**
     * createOptions never sets this, and neither does a plain builder, so it stays 0.0f unless
     * setThumbnailMultiplier is called. How 0 is treated is up to the loader.
     */
    private float thumbnailMultiplier; // 可设置缩小略图 demo:0.4f
    /**
     * Boxed so that null can mean no size was given; createOptions leaves it null.
     */
    private Integer overrideSize; // 限定图片大小，减小内存开销
    /**
     * Set to -1 (UNSET_VALUE) when made through defaults(). A bare ImageOptionsBuilder leaves it
     * at 0 instead, so the two unset forms differ.
     */
    private int placeholderRes; // 占位资源
    private int errorRes; // 错误时显示的图片
    private int maxDimension; // 最大放大尺寸
    private boolean skipMemoryCache; // 是否跳过内存加载
    private boolean animate; // 是否启动渐隐动画
    private boolean preloadOnly; // 是否只预加载
    private boolean dontAnimate; // 不启动动画
    /**
     * Null after createOptions, because it never calls setPriority.
     */
    private Priority priority; // 加载优先级
    private DiskCacheStrategy diskCacheStrategy; // 缓存策略

    /**
     * Marker that defaults() passes as both resource ids; it differs from the 0 a plain builder
     * leaves in int fields.
     */
    private static final int UNSET_VALUE = -1;

    /**
     * default is {@link CropType#FIT_CENTER}
     */
    public static ImageOptions defaults() {
        // Trace: defaults() calls withPlaceholders(-1, -1), which calls createOptions(-1, -1,
        // CropType.FIT_CENTER). That gives errorRes = -1, placeholderRes = -1, skipMemoryCache =
        // true and DiskCacheStrategy.SOURCE.
        return withPlaceholders(UNSET_VALUE, UNSET_VALUE);
    }

    /**
     * @param error       加载错误占位显示资源ID
     * @param placeholder 加载中占位显示资源ID
     */
    public static ImageOptions withPlaceholders(@DrawableRes int error, @DrawableRes int placeholder) {
        // The error resource comes first: withPlaceholders(a, b) sets errorRes = a and
        // placeholderRes = b.
        return createOptions(error, placeholder, CropType.FIT_CENTER);
    }

    /**
     * default type:
     * |-------------------------------|
     * | 1. animate:false
     * | 2. skipMemoryCache:true
     * | 3. priority:null
     * | 4. preloadOnly:false
     * | 5. transformation:null
     * | 6. diskCacheStrategy:source
     * | 7. dontAnimate:false
     * |-------------------------------|
     */
    public static ImageOptions createOptions(@DrawableRes int error, @DrawableRes int placeholder, CropType cropType) {
        // Only these fields are set. url, target, priority, listener, transformations,
        // overrideSize, transitionFactory, maxDimension and thumbnailMultiplier keep the builder's
        // Java defaults (null or 0). setTransformation(null) and setPreloadOnly(false) restate
        // defaults the builder already has.
        return new ImageOptionsBuilder()
                .setErrorRes(error)
                .setPlaceholderRes(placeholder)
                .setPreloadOnly(false)
                .setTransformation(null)
                .setAnimate(false)
                .setSkipMemoryCache(true)
                .setDontAnimate(false)
                .setDiskCacheStrategy(DiskCacheStrategy.SOURCE)
                .setCropType(cropType)
                .build();
    }

    /**
     * Copies every field by reference, so the transformations array, listener, target and other
     * objects are shared between o and the new builder; changing an element of the array affects
     * both. Passing null for o throws NullPointerException on the first read.
     */
    public static ImageOptionsBuilder toBuilder(ImageOptions o) {
        ImageOptionsBuilder builder = new ImageOptionsBuilder();
        builder.url = o.url;
        builder.target = o.target;
        builder.placeholderRes = o.placeholderRes;
        builder.errorRes = o.errorRes;
        builder.skipMemoryCache = o.skipMemoryCache;
        builder.animate = o.animate;
        builder.maxDimension = o.maxDimension;
        builder.transformation = o.transformation;
        builder.cropType = o.cropType;
        builder.preloadOnly = o.preloadOnly;
        builder.priority = o.priority;
        builder.dontAnimate = o.dontAnimate;
        builder.diskCacheStrategy = o.diskCacheStrategy;
        builder.thumbnailMultiplier = o.thumbnailMultiplier;
        builder.overrideSize = o.overrideSize;
        builder.transitionFactory = o.transitionFactory;
        builder.transformations = o.transformations;
        builder.listener = o.listener;
        return builder;
    }

    /**
     * Private, so build() is the only way to make an instance. It copies the builder's fields at
     * that moment, so later setter calls on the same builder do not alter options already built,
     * though references such as the transformations array stay shared.
     */
    private ImageOptions(ImageOptionsBuilder b) {
        url = b.url;
        target = b.target;
        placeholderRes = b.placeholderRes;
        errorRes = b.errorRes;
        skipMemoryCache = b.skipMemoryCache;
        animate = b.animate;
        maxDimension = b.maxDimension;
        transformation = b.transformation;
        cropType = b.cropType;
        preloadOnly = b.preloadOnly;
        priority = b.priority;
        dontAnimate = b.dontAnimate;
        diskCacheStrategy = b.diskCacheStrategy;
        thumbnailMultiplier = b.thumbnailMultiplier;
        overrideSize = b.overrideSize;
        transitionFactory = b.transitionFactory;
        transformations = b.transformations;
        listener = b.listener;
    }

    /**
     * Mirrors every ImageOptions field. Each setter returns this so calls chain, and one builder
     * can produce several ImageOptions by calling build() again after further sets.
     */
    public static class ImageOptionsBuilder {
        //加载参数
        private String url; // 加载远程资源的url
        private com.bumptech.glide.request.target.BaseTarget target; // 加载完成的回调
        private ImageTransformation transformation; // 切角时候使用
        private com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] transformations; // 多种变换组合
        private CropType cropType; // 图片裁剪类型
        private ImageLoadListener listener; // 加载图片监听
        private ViewPropertyAnimation.Animator transitionFactory; // 加载动画

        private float thumbnailMultiplier; // 可设置缩小略图 demo:0.4f
        private Integer overrideSize; // 限定图片大小，减小内存开销
        private int placeholderRes; // 占位资源
        private int errorRes; // 错误时显示的图片
        private int maxDimension; // 最大放大尺寸
        private boolean skipMemoryCache; // 是否跳过内存加载
        private boolean animate; // 是否启动渐隐动画
        private boolean preloadOnly; // 是否只预加载
        private boolean dontAnimate; // 不启动动画
        private Priority priority; // 加载优先级
        private DiskCacheStrategy diskCacheStrategy; // 缓存策略

        // 方法设置
        public ImageOptionsBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ImageOptionsBuilder setTarget(com.bumptech.glide.request.target.BaseTarget target) {
            this.target = target;
            return this;
        }

        public ImageOptionsBuilder setPlaceholderRes(@DrawableRes int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public ImageOptionsBuilder setErrorRes(@DrawableRes int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        public ImageOptionsBuilder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public ImageOptionsBuilder setAnimate(boolean animate) {
            this.animate = animate;
            return this;
        }

        public ImageOptionsBuilder setMaxDimension(int maxDimension) {
            this.maxDimension = maxDimension;
            return this;
        }

        public ImageOptionsBuilder setTransformation(ImageTransformation transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageOptionsBuilder setCropType(CropType cropType) {
            this.cropType = cropType;
            return this;
        }

        public ImageOptionsBuilder setPreloadOnly(boolean preloadOnly) {
            this.preloadOnly = preloadOnly;
            return this;
        }

        public ImageOptionsBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ImageOptionsBuilder setDontAnimate(boolean dontAnimate) {
            this.dontAnimate = dontAnimate;
            return this;
        }

        public ImageOptionsBuilder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public ImageOptionsBuilder setThumbnailMultiplier(float thumbnailMultiplier) {
            this.thumbnailMultiplier = thumbnailMultiplier;
            return this;
        }

        public ImageOptionsBuilder setOverrideSize(Integer overrideSize) {
            this.overrideSize = overrideSize;
            return this;
        }

        public ImageOptionsBuilder setTransitionFactory(ViewPropertyAnimation.Animator transitionFactory) {
            this.transitionFactory = transitionFactory;
            return this;
        }

        public ImageOptionsBuilder setTransformations(com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] transformations) {
            this.transformations = transformations;
            return this;
        }

        /**
         * The type parameter only eases the call: the listener is stored in a raw
         * ImageLoadListener field, so ModelType is not kept, and getListener returns the raw type.
         */
        public <ModelType> ImageOptionsBuilder setListener(ImageLoadListener<ModelType> listener) {
            this.listener = listener;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }

    public String getUrl() {
        return url;
    }

    public com.bumptech.glide.request.target.BaseTarget getTarget() {
        return target;
    }

    /**
     * Returns the int boxed, so the result is never null even when no placeholder was set. An
     * unset value shows as 0 or -1, depending on how the options were made.
     */
    public Integer getPlaceholderRes() {
        return placeholderRes;
    }

    public Integer getErrorRes() {
        return errorRes;
    }

    public boolean getSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean getAnimate() {
        return animate;
    }

    public int getMaxDimension() {
        return maxDimension;
    }

    public ImageTransformation getTransformation() {
        return transformation;
    }

    public CropType getCropType() {
        return cropType;
    }

    public boolean getPreloadOnly() {
        return preloadOnly;
    }

    public Priority getPriority() {
        return priority;
    }

    public boolean getDontAnimate() {
        return dontAnimate;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    /**
     * Unlike getPlaceholderRes, this can return null, so unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getOverrideSize() {
        return overrideSize;
    }

    public ViewPropertyAnimation.Animator getTransitionFactory() {
        return transitionFactory;
    }

    /**
     * Returns the stored array itself, not a copy, so writes to it change these options and any
     * others that share it through toBuilder.
     */
    public com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] getTransformations() {
        return transformations;
    }

    public ImageLoadListener getListener() {
        return listener;
    }
}
