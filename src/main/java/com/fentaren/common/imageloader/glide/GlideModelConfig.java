package com.fentaren.common.imageloader.glide;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.l;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.a.f;
import com.bumptech.glide.load.engine.a.h;
import com.bumptech.glide.m;
import com.bumptech.glide.request.b.n;
import com.fentaren.common.R;

/**
 * Glide模块自定义配置
 */

public class GlideModelConfig implements com.bumptech.glide.d.a {
    private static final String TAG = "GlideModelConfig";
    public static final String CACHE_DIR_NAME = "image"; //图片文件缓存目录
    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, within int range.
     */
    private static final int DISK_CACHE_SIZE = 200 * 1024 * 1024; // 磁盘缓存200M
    /**
     * The cast applies to maxMemory() before dividing; a 256 MB heap gives 268,435,456 / 4 =
     * 67,108,864 bytes (64 MB), fixed once at class load.
     */
    private static final int MEMORY_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 4; // 最大可用内存的四分之一

    @Override
    public void a(Context context, m builder) {
        Log.i(TAG, "GlideModule初始化...");
        n.a(R.id.glide_tag_id);

        //设置自定义缓存存储目录地址
        builder.a(new f(context, CACHE_DIR_NAME, DISK_CACHE_SIZE));

        //内存缓存大小
        builder.a(new h(MEMORY_CACHE_SIZE));

        //Bitmap池大小
        builder.a(new com.bumptech.glide.load.engine.bitmap_recycle.f(MEMORY_CACHE_SIZE));

        //返回位图格式为ARGB_8888
        builder.a(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void a(Context context, l registry) {
    }
}
