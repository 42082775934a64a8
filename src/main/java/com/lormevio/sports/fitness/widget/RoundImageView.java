/*
 * Draws the drawable through a BitmapShader as either a circle or a rounded rectangle, with an
 * optional outer border ring, inner border ring and fill circle. Most setters, and every change of
 * image, size or padding, lead to updateShader. That method rebuilds the shader, paints, bounds,
 * radii and a center-crop shader matrix, and onDraw only reads those results. Calls that arrive
 * before init has run, such as an image set during the superclass constructor, only set
 * setupPending and are replayed by init. The scale type is pinned to CENTER_CROP.
 */
package com.lormevio.sports.fitness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tryfits.fitness.R;

/**
 * 切圆形或圆角
 */
public class RoundImageView extends AppCompatImageView {
    // region Variable Definition 定义变量

    /**
     * 图片类型（圆形或圆角）
     */
    public static enum ImageType {
        /**
         * imageType stores these ordinals, CIRCLE as 0 and ROUND as 1; onDraw draws a circle for
         * any value other than 1.
         */
        CIRCLE, ROUND,
    }

    private static final int TYPE_ROUND_FLAG = 2;

    /**
     * 默认边线宽度，默认无边线
     */
    private static final int DEFAULT_BORDER_WIDTH = 0;

    /**
     * 默认圆角大小
     */
    private static final int DEFAULT_RADIUS = 10;

    /**
     * 默认边线颜色，默认黑色
     */
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_FILL_COLOR = Color.TRANSPARENT;
    private static final boolean DEFAULT_BORDER_OVERLAY = false;

    /**
     * 默认缩放类型为居中切除多余部分
     */
    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    /**
     * 默认bitmap格式
     */
    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * 圆形类型
     */
    private static final ImageType DEFAULT_IMAGE_TYPE = ImageType.CIRCLE;

    /**
     * borderBounds is the outer box of the shape, imageBounds is the area the bitmap is fitted to,
     * and roundRect is the rectangle drawn in ROUND mode; updateShader sets all three.
     */
    private final RectF imageBounds = new RectF();
    private final RectF borderBounds = new RectF();
    private RectF roundRect = new RectF();
    private final Matrix shaderMatrix = new Matrix();
    private final Paint imagePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint innerBorderPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int innerBorderColor = DEFAULT_BORDER_COLOR;
    private int borderWidth = DEFAULT_BORDER_WIDTH;
    private int innerBorderWidth = DEFAULT_BORDER_WIDTH;
    private int fillColor = DEFAULT_FILL_COLOR;
    private int imageType = DEFAULT_IMAGE_TYPE.ordinal();
    private boolean borderOverlay;

    private Bitmap bitmap;
    private BitmapShader bitmapShader;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * 圆角大小
     */
    private float roundRadius = 0f;

    /**
     * 边线外切半径
     */
    private float borderRadius;

    /**
     * 图片半径
     */
    private float imageRadius;
    private float innerBorderRadius;

    private ColorFilter colorFilter;

    /**
     * initialized is false until init runs after the superclass constructor. Because initialized
     * and setupPending have no field initializers, a pending flag set by updateShader during
     * superclass construction survives until init reads it.
     */
    private boolean initialized;

    /**
     * 关闭圆形裁剪，按普通图片绘制
     */
    private boolean disableCircularTransformation;

    /**
     * 初始化完成前请求的更新，待初始化后执行
     */
    private boolean setupPending;

    // endregion


    /**
     * 设置圆角大小和圆角类型
     *
     * @param roundRadius 圆角半径
     */
    public void setRoundParams(int roundRadius, int type) {
        // updateShader rebuilds roundRect and redraws.
        this.roundRadius = roundRadius;
        // The raw int is stored as is, without the equal-value shortcut that setImageType uses.
        this.imageType = type;
        updateShader();
    }

    // region Attributes 属性
    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes must be loaded before init, because init may replay an updateShader that
        // reads them.
        loadAttributes(context, attrs, defStyle);

        init();
    }

    // region 加载自定义属性

    /**
     * 加载自定义属性
     *
     * @param context      上下文
     * @param attrs        属性集合
     * @param defStyleAttr 默认样式
     */
    private void loadAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Missing dimension attributes fall back to the raw defaults as pixels, so round_radius
        // defaults to 10 px, not 10 dp.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_border_width, DEFAULT_BORDER_WIDTH);
        innerBorderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_inner_border_width, DEFAULT_BORDER_WIDTH);
        borderColor = a.getColor(R.styleable.RoundImageView_border_color, DEFAULT_BORDER_COLOR);
        innerBorderColor = a.getColor(R.styleable.RoundImageView_inner_border_color, DEFAULT_BORDER_COLOR);
        borderOverlay = a.getBoolean(R.styleable.RoundImageView_border_overlay, DEFAULT_BORDER_OVERLAY);
        fillColor = a.getColor(R.styleable.RoundImageView_fill_color, DEFAULT_FILL_COLOR);
        roundRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_round_radius, DEFAULT_RADIUS);
        imageType = a.getInt(R.styleable.RoundImageView_image_type, DEFAULT_IMAGE_TYPE.ordinal());
        a.recycle();
    }

    public int getmBorderColor() {
        return borderColor;
    }

    /**
     * Only the field changes; the border paint picks it up at the next updateShader, unlike
     * setBorderColor, which recolors and redraws at once.
     */
    public void setmBorderColor(int mBorderColor) {
        this.borderColor = mBorderColor;
    }

    public int getmBorderWidth() {
        return borderWidth;
    }

    /**
     * Only stores the width, with no geometry rebuild; setBorderWidth also recomputes bounds and
     * redraws.
     */
    public void setmBorderWidth(int mBorderWidth) {
        this.borderWidth = mBorderWidth;
    }
    // endregion

    //endregion

    // region 初始化和重写方法
    private void init() {
        // The call goes to super because this class's setScaleType never forwards to ImageView.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        initialized = true;
        if (setupPending) {
            updateShader();
            setupPending = false;
        }
    }

    /**
     * 获取缩放模式
     */
    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // CENTER_CROP is accepted but not passed on; the cropping itself comes from
        // updateShaderMatrix.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // false is accepted and ignored.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the transformation off, updateBitmap has set bitmap to null, and ImageView draws
        // the drawable normally.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        // Without a bitmap nothing is drawn, fill color included.
        if (bitmap == null) {
            return;
        }
        // 填充颜色
        if (fillColor != Color.TRANSPARENT) {
            // The fill is a circle of imageRadius in both modes and sits under the image.
            canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), imageRadius, fillPaint);
        }

        if (imageType == ImageType.ROUND.ordinal()) {
            // roundRect spans the padded area, ignoring the border inset.
            canvas.drawRoundRect(roundRect, roundRadius, roundRadius, imagePaint);
            // 绘制圆角边框
            if (borderWidth > 0) {
                // A stroke is centred on the path, so half of borderWidth lies outside roundRect.
                canvas.drawRoundRect(roundRect, roundRadius, roundRadius, borderPaint);
            }
        } else {
            canvas.drawCircle(imageBounds.centerX(), imageBounds.centerY(), imageRadius, imagePaint);
            // The inner ring is drawn first, so the outer border paints over any overlap.
            if (innerBorderWidth > 0) {
                canvas.drawCircle(borderBounds.centerX(), borderBounds.centerY(), innerBorderRadius, innerBorderPaint);
            }
            if (borderWidth > 0) {
                canvas.drawCircle(borderBounds.centerX(), borderBounds.centerY(), borderRadius, borderPaint);

            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (imageType == ImageType.ROUND.ordinal()) {
            // updateShader rebuilds roundRect from the padded area as well.
            roundRect = new RectF(0, 0, w, h);
        }
        // When the bitmap is null, updateShader returns before touching roundRect, so the
        // full-size rectangle set above is what remains.
        updateShader();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding moves the bounds the shape is fitted into, so the geometry is rebuilt.
        super.setPadding(left, top, right, bottom);
        updateShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    /**
     * 获取边线颜色
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * 设置边线颜色
     */
    public void setBorderColor(@ColorInt int borderColor) {
        // Only the paint color changes, so the shape needs no rebuild, just a redraw.
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    @Deprecated
    public void setBorderColorResource(@ColorRes int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    @Deprecated
    public int getFillColor() {
        return fillColor;
    }

    @Deprecated
    public void setFillColor(@ColorInt int fillColor) {
        // Same pattern as setBorderColor: fillPaint is recolored directly and the view is redrawn.
        if (fillColor == this.fillColor) {
            return;
        }
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Deprecated
    public void setFillColorResource(@ColorRes int fillColorRes) {
        setFillColor(getContext().getResources().getColor(fillColorRes));
    }

    public int getImageType() {
        return imageType;
    }

    public void setImageType(ImageType imageType) {
        // A null type throws NullPointerException at ordinal().
        if (this.imageType == imageType.ordinal()) {
            return;
        }
        this.imageType = imageType.ordinal();
        updateShader();
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        // Exact float comparison: any different value, however close, triggers a rebuild.
        if (this.roundRadius == roundRadius) {
            return;
        }
        this.roundRadius = roundRadius;
        updateShader();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        updateShader();
    }

    public boolean isBorderOverlay() {
        return borderOverlay;
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == this.borderOverlay) {
            return;
        }
        this.borderOverlay = borderOverlay;
        updateShader();
    }

    public boolean isDisableCircularTransformation() {
        return disableCircularTransformation;
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        // Turning it on drops the bitmap, so updateShader stops early; turning it off rebuilds the
        // bitmap from the current drawable.
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }
        this.disableCircularTransformation = disableCircularTransformation;
        updateBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // super runs first so that getDrawable() already returns the new image when updateBitmap
        // converts it.
        super.setImageBitmap(bm);
        updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        updateBitmap();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is kept here and set only on imagePaint, not forwarded to ImageView, so it
        // does not apply while the transformation is disabled.
        if (cf == colorFilter) {
            return;
        }

        colorFilter = cf;
        updateColorFilter();
        invalidate();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    private void updateColorFilter() {
        // imagePaint is a final field, but it is still null if this runs from the superclass
        // constructor, before field initializers.
        if (imagePaint != null) {
            imagePaint.setColorFilter(colorFilter);
        }
    }

    /**
     * Drawable 转换 Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is reused, a ColorDrawable fills a 2x2 bitmap, and other
        // drawables are drawn at intrinsic size. A drawable with no intrinsic size reports -1, so
        // createBitmap throws and the catch returns null, and nothing is drawn.
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(2, 2, DEFAULT_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), DEFAULT_CONFIG);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void updateBitmap() {
        if (disableCircularTransformation) {
            this.bitmap = null;
        } else {
            this.bitmap = drawableToBitmap(getDrawable());
        }
        updateShader();
    }

    private void updateShader() {
        if (!initialized) {
            setupPending = true;
            return;
        }

        // Only a view with both dimensions 0 is skipped; onSizeChanged calls this again once a
        // size is known.
        if (this.getWidth() == 0 && this.getHeight() == 0) {
            return;
        }

        if (this.bitmap == null) {
            // Redrawing with no bitmap clears the previous image, since onDraw returns early.
            invalidate();
            return;
        }

        // CLAMP repeats the edge pixels wherever a shape reaches past the scaled bitmap.
        bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        // 用于绘制图片 画笔
        imagePaint.setAntiAlias(true);
        imagePaint.setShader(bitmapShader);

        // 用于绘制边线画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        innerBorderPaint.setStyle(Paint.Style.STROKE);
        innerBorderPaint.setAntiAlias(true);
        innerBorderPaint.setColor(innerBorderColor);
        innerBorderPaint.setStrokeWidth(innerBorderWidth);

        // 用于填充颜色画笔
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        bitmapHeight = this.bitmap.getHeight();
        bitmapWidth = this.bitmap.getWidth();

        // ROUND mode uses the whole padded area; circle mode uses the largest centered square
        // inside it.
        if (imageType == ImageType.ROUND.ordinal()) {
            borderBounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            roundRect = new RectF(borderBounds);
        } else {
            borderBounds.set(getSquareBounds());
        }

        // The stroke is centred on the radius, so half the width is subtracted to keep it inside
        // the box. Example: a 100 px square with borderWidth 4 gives borderRadius 48, a ring from
        // 46 to 50.
        borderRadius = Math.min((borderBounds.height() - borderWidth) / 2.0f,
                (borderBounds.width() - borderWidth) / 2.0f);
        // The inner ring sits inside the outer border. Example: for the same square with
        // innerBorderWidth 2 and borderWidth 4, (100 - 2) / 2 - 4 = 45, a ring from 44 to 46 that
        // meets the outer ring's inner edge.
        innerBorderRadius = Math.min((borderBounds.height() - innerBorderWidth) / 2.0f - borderWidth,
                (borderBounds.width() - innerBorderWidth) / 2.0f - borderWidth);

        imageBounds.set(borderBounds);
        // Insetting by one pixel less than the border lets the image run 1 px under it. Example:
        // for a 100 px square with borderWidth 4, imageBounds becomes 94 px and imageRadius 47,
        // while the border's inner edge is at 46.
        if (!borderOverlay && borderWidth > 0) {
            imageBounds.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }

        imageRadius = Math.min(imageBounds.height() / 2.0f, imageBounds.width() / 2.0f);

        updateColorFilter();

        updateShaderMatrix();
        invalidate();
    }

    /**
     * 获取正方形
     */
    private RectF getSquareBounds() {
        // Example: a 200x100 view with no padding gives side 100 and the square (50, 0, 150, 100).
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        int sideLength = Math.min(availableWidth, availableHeight);

        float left = getPaddingLeft() + (availableWidth - sideLength) / 2f;
        float top = getPaddingTop() + (availableHeight - sideLength) / 2f;

        return new RectF(left, top, left + sideLength, top + sideLength);
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        shaderMatrix.set(null);

        // Cross-multiplying compares aspect ratios without dividing. A bitmap relatively wider
        // than the bounds is scaled to the bounds' height and centred horizontally; otherwise it
        // is scaled to the width and centred vertically, so the bounds are always covered.
        // Example: a 200x100 bitmap in a 100x100 box gives scale 1 and dx -50.
        if (bitmapWidth * imageBounds.height() > imageBounds.width() * bitmapHeight) {
            scale = imageBounds.height() / (float) bitmapHeight;
            dx = (imageBounds.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = imageBounds.width() / (float) bitmapWidth;
            dy = (imageBounds.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // The offset is rounded to whole pixels by adding 0.5 and truncating toward zero, so the
        // dx of -50 above becomes (int) -49.5 = -49.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + imageBounds.left, (int) (dy + 0.5f) + imageBounds.top);

        bitmapShader.setLocalMatrix(shaderMatrix);
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
