/*
 * A Glide transformation that paints the source image through a shader into a bitmap of the same
 * size, clipped to a rounded rectangle. Either all four corners are rounded, or only the top two.
 * getId gives Glide a key that changes with radius and corner type.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角：ALL 四角，TOP 只有上面两角
 */
public class RoundCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP
    }

    private final int radius;
    private final CornerType cornerType;

    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size, and outWidth and outHeight are not read.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A pooled bitmap of this size is reused when one is free; otherwise the pool returns null
        // and a new one is allocated.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader is the same size as the canvas, so source pixels map one to one and CLAMP
        // never has to stretch an edge.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The extra rectangle repaints the bottom radius rows square with the same shader. For
        // example, height 200 and radius 16 fill rows 184 to 200, and max keeps the top at 0 when
        // the radius exceeds the height.
        if (cornerType == CornerType.TOP) {
            // 下面两角画回直角
            canvas.drawRect(new RectF(0, Math.max(0, height - radius), width, height), paint);
        }
        return result;
    }

    @Override
    public String getId() {
        // Glide keys cached results by this string, so instances with equal radius and type share
        // cached bitmaps.
        return "RoundCornersTransformation(radius=" + radius + ", cornerType=" + cornerType + ")";
    }
}
