/*
 * Compresses an image file lazily inside an Observable, so nothing runs until it is subscribed.
 * Files already within the limit are returned unchanged. Larger ones are decoded and re-encoded as
 * JPEG at falling quality until they fit or the quality floor is reached. The bytes are then
 * written to a new file in the app cache directory. Call with(), optionally setMaxSize(), then
 * compress().
 */
package com.fentaren.common.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * 图片压缩: 降低JPEG质量直到不超过最大大小(KB), 结果写入缓存目录
 */
public class ImageCompressor {

    private final Context context;
    /**
     * Defaults to 1024 KB.
     */
    private int maxSize = 1024;

    private ImageCompressor(Context context) {
        // Keeps the application context, so no Activity is held by the compressor.
        this.context = context.getApplicationContext();
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    /**
     * 最大文件大小(KB)
     */
    public ImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public Observable<File> compress(final File source) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // The 1024L factor makes the byte limit a long, so a large KB setting cannot
                // overflow int.
                if (source.length() <= maxSize * 1024L) {
                    return source;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
                if (bitmap == null) {
                    throw new IllegalArgumentException("not an image: " + source);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int quality = 90;
                // Tries qualities 90, 80, and so on down to 20. After the pass at 20, quality
                // becomes 10 and the loop stops even if the output is still over the limit.
                do {
                    out.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                    quality -= 10;
                } while (out.size() > maxSize * 1024L && quality > 10);
                bitmap.recycle();
                // The timestamp gives each call its own file name. The file is not deleted here.
                File target = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                FileOutputStream fos = new FileOutputStream(target);
                try {
                    out.writeTo(fos);
                } finally {
                    fos.close();
                }
                return target;
            }
        });
    }
}
