/*
 * Glide configuration hook: Glide calls applyOptions while setting itself up. This one sizes the
 * disk cache, memory cache and bitmap pool and prefers ARGB_8888 decoding. registerComponents adds
 * nothing, leaving Glide's default components.
 */
package com.fentaren.common.imageloader.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.fentaren.common.R;

/**
 * Glide模块自定义配置
 */

public class GlideModelConfig implements GlideModule {
    private static final String TAG = "GlideModelConfig";
    public static final String CACHE_DIR_NAME = "image"; //图片文件缓存目录
    private static final int DISK_CACHE_SIZE = 200 * 1024 * 1024; // 磁盘缓存200M
    /**
     * The cast binds before the division. With a 256 MB limit, 268435456 / 4 = 67108864 bytes. The
     * memory cache and the bitmap pool each get this amount, so together they can hold half the
     * limit.
     */
    private static final int MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4; // 最大可用内存的四分之一

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Log.i(TAG, "GlideModule初始化...");
        // Glide keeps its request on the view under this id, leaving the plain view tag free for
        // app code.
        ViewTarget.setTagId(R.id.glide_tag_id);

        //设置自定义缓存存储目录地址
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, CACHE_DIR_NAME, DISK_CACHE_SIZE));

        //内存缓存大小
        builder.setMemoryCache(new LruResourceCache(MEMORY_CACHE_SIZE));

        //Bitmap池大小
        builder.setBitmapPool(new LruBitmapPool(MEMORY_CACHE_SIZE));

        //返回位图格式为ARGB_8888
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
