/*
 * Glide transformation that draws the source into a possibly smaller ARGB_8888 bitmap and paints
 * an overlay color over it. It then blurs that bitmap with the RenderScript intrinsic blur and, if
 * it shrank the image, scales the result back to the source size. The constructor turns radii
 * above the intrinsic's limit of 25 into a downsampling factor, and Builder gathers radius and
 * color before calling that constructor.
 */
package com.pelrorex.tryfits.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.FloatRange;

/**
 * Blur bitmap transformation with an optional overlay color.
 */

public class BlurTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public static final float MAX_RADIUS = 25.0f;

    // 图片模糊处理的默认值
    public static final float DEFAULT_RADIUS = 25.0f;

    // 模糊比例
    private static final float DEFAULT_SCALE = 1.0f;

    private Context context;

    private static final String ID =
            "com.lormevio.sports.fitness.base.BlurTransformation";

    // 模糊半径
    private float blurRadius;

    // 叠加颜色
    private int overlayColor;

    // 缩放比例
    private float downSampleFactor = DEFAULT_SCALE;

    public BlurTransformation(Context context, @FloatRange(from = 0.0) float blurRadius, int overlayColor) {
        super(context);
        this.context = context;
        // Example: a radius of 50 gives a factor of 50 / 25 = 2 and a blur radius of 25, so the
        // blur runs on a half-size image with the largest radius the script allows.
        if (blurRadius > MAX_RADIUS) {
            downSampleFactor = blurRadius / MAX_RADIUS;
            blurRadius = MAX_RADIUS;
        }
        this.blurRadius = blurRadius;
        this.overlayColor = overlayColor;
    }

    public BlurTransformation(Context context, @FloatRange(from = 0.0) float blurRadius) {
        this(context, blurRadius, 0);
    }

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        long start = System.currentTimeMillis();
        // isScaling is true when downSampleFactor is exactly 1, that is when no downsampling
        // happens and the output keeps the source size.
        boolean isScaling = downSampleFactor == DEFAULT_SCALE ? true : false;
        int width = toTransform.getWidth();
        int height =  toTransform.getHeight();

        // With a factor of 2 a 400x300 source gives a 200x150 output; the int cast truncates, so a
        // width of 401 also gives 200.
        int scaledWidth = isScaling ? width : (int) (width / downSampleFactor);
        int scaledHeight = isScaling ? height : (int) (height / downSampleFactor);

        // 优先从bitmap池中取匹配大小的Bitmap作为输出

        Bitmap outputBitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (outputBitmap == null)
            outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(outputBitmap);

        // Shrinks drawing by the factor so the whole source fits into the smaller output.
        if (downSampleFactor != DEFAULT_SCALE) {
            canvas.scale(1 / downSampleFactor, 1 / downSampleFactor);
        }
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The overlay painted next comes before the blur, so it is blurred together with the
        // image; the default color 0 is transparent and leaves the pixels unchanged.
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // 画入叠加颜色
        canvas.drawColor(overlayColor);

        RenderScript rs = RenderScript.create(context);

        // Allocate memory for Renderscript to work with
        final Allocation mInAllocation = Allocation.createFromBitmap(rs, outputBitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        // The output allocation copies the input's type, so both match the bitmap's size and
        // format and the result can be copied back into the same bitmap.
        final Allocation mOutAllocation = Allocation.createTyped(rs, mInAllocation.getType());
        //Intialize the Renderscript Intrinsic Blur
        final ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //Set blur radius and use input of in Allocation
        blurScript.setInput(mInAllocation);
        blurScript.setRadius(blurRadius);

        // Perform the Renderscript
        blurScript.forEach(mOutAllocation);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        mOutAllocation.copyTo(outputBitmap);

        // release the allocations
        mOutAllocation.destroy();
        mInAllocation.destroy();

        // After script finish, destroy RenderScript
        rs.destroy();

        // Without downsampling the blurred bitmap is returned at source size; outWidth and
        // outHeight are not used in either branch.
        if (isScaling) {
            LogUtils.debug("BlurBitmapTransformation", "needScaled = " + isScaling + " ，耗时 " + (System.currentTimeMillis() - start));
            return outputBitmap;
        }

        //将模糊后的放大到原来size
        Bitmap scaledOutputBitmap = Bitmap.createScaledBitmap(outputBitmap, width, height, true);
        // The small intermediate is recycled rather than returned to the pool; only the copy at
        // the source's width and height leaves this method.
        outputBitmap.recycle();

        LogUtils.debug("BlurBitmapTransformation", "耗时 " + (System.currentTimeMillis() - start));
        return scaledOutputBitmap;
    }

    @Override
    public String getId() {
        // Radius and color separate differently configured instances, and the current time makes
        // ids from calls in different milliseconds differ too, so cache keys built from the id
        // change from one load to the next.
        return ID + "-" + blurRadius + "-" + overlayColor + "-" + System.currentTimeMillis();
    }

    /**
     * Defaults are radius 25 and color 0; build passes the values through the constructor, so its
     * clamping and downsampling rules apply.
     */
    public static class Builder {
        private float radius = DEFAULT_RADIUS;
        private int color = 0;
        private Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public float getRadius() {
            return radius;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }

        public int getColor() {
            return color;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public BlurTransformation build() {
            return new BlurTransformation(context, radius, color);
        }
    }
}
