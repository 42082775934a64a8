/*
 * An ImageView that paints its drawable through a BitmapShader, either as a circle or as a rounded
 * rectangle covering the whole view. The circle can have outer and inner rings and a fill disc.
 * Each image setter converts the current drawable to a bitmap, and updateShader then rebuilds the
 * paints, the centered square, the radii and the center-crop shader matrix; size, padding and
 * style setters call it too. Calls that arrive before the constructor finishes only set
 * pendingSetup, which setupView replays, and the scale type stays fixed at center crop.
 */
package com.lormevio.sports.fitness.utils;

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

public class RoundImageView extends AppCompatImageView {

    private static final int DEFAULT_BORDER_SIZE = 2;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private static final int DEFAULT_FILL_WIDTH = 0;
    private static final int DEFAULT_FILL_COLOR = 0;

    /**
     * This is the fallback passed to getDimensionPixelSize, so it means 10 raw pixels, not a
     * density-scaled size.
     */
    private static final int DEFAULT_ROUND_RADIUS = 10;

    private static final boolean DEFAULT_BORDER_OVERLAY = false;

    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private static final ImageType DEFAULT_IMAGE_TYPE = ImageType.CIRCLE;

    private final RectF drawableRect = new RectF();
    private final RectF borderRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint innerBorderPaint = new Paint();
    private final Paint fillPaint = new Paint();

    private int borderColor = DEFAULT_BORDER_COLOR;
    private int innerBorderColor = DEFAULT_BORDER_COLOR;
    /**
     * Stores an ImageType ordinal. The image_type attribute and setRadiusAndType supply raw ints
     * that are compared against those ordinals.
     */
    private int imageType = DEFAULT_IMAGE_TYPE.ordinal();
    private int borderWidth = DEFAULT_FILL_WIDTH;
    private int innerBorderWidth = DEFAULT_FILL_WIDTH;
    private int fillColor = DEFAULT_FILL_COLOR;

    private float roundRadius;
    /**
     * Used only for the ROUND type. It spans the whole view including padding, and onSizeChanged
     * and setImageType refresh it.
     */
    private RectF imageRect = new RectF();
    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * circleRadius sizes the image and the fill disc, while borderRadius and innerBorderRadius are
     * the center lines of the two ring strokes.
     */
    private float circleRadius;
    private float borderRadius;
    private float innerBorderRadius;

    private ColorFilter colorFilter;

    /**
     * isSetupDone stays false while the superclass constructor may already be calling the
     * overridden image setters. pendingSetup records those calls so setupView can run updateShader
     * once.
     */
    private boolean isSetupDone;
    private boolean disableCircularTransformation;
    private boolean pendingSetup;
    private boolean borderOverlay;


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
        setupView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyle, 0);
        // Both border widths default to 0, which leaves the rings undrawn. The fill color defaults
        // to 0, which is transparent and skips the fill disc.
        borderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_border_width, DEFAULT_FILL_WIDTH);
        innerBorderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_inner_border_width, DEFAULT_FILL_WIDTH);

        borderColor = a.getColor(R.styleable.RoundImageView_border_color, DEFAULT_BORDER_COLOR);
        innerBorderColor = a.getColor(R.styleable.RoundImageView_inner_border_color, DEFAULT_BORDER_COLOR);

        borderOverlay = a.getBoolean(R.styleable.RoundImageView_border_overlay, DEFAULT_BORDER_OVERLAY);

        fillColor = a.getColor(R.styleable.RoundImageView_fill_color, DEFAULT_FILL_COLOR);

        roundRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_round_radius, DEFAULT_ROUND_RADIUS);
        imageType = a.getInt(R.styleable.RoundImageView_image_type, DEFAULT_IMAGE_TYPE.ordinal());

        // Returns the TypedArray to its pool, so no attribute may be read after this.
        a.recycle();
    }

    /**
     * Only stores the values; no shader update happens here. imageRect is set only in
     * onSizeChanged and setImageType while the type is ROUND, so switching to ROUND here keeps the
     * old rectangle until the next size change.
     */
    public void setRadiusAndType(int radius, int type) {
        roundRadius = radius;
        imageType = type;
    }

    /**
     * The m-prefixed accessors read and write the same fields as the plain ones, but their setters
     * neither rebuild the shader nor invalidate. The change shows only after some other update.
     */
    public int getmBorderColor() {
        return borderColor;
    }

    public void setmBorderColor(int mBorderColor) {
        this.borderColor = mBorderColor;
    }

    public int getmBorderWidth() {
        return borderWidth;
    }

    public void setmBorderWidth(int mBorderWidth) {
        this.borderWidth = mBorderWidth;
    }

    private void setupView() {
        // Calls the superclass directly, because the override below accepts CENTER_CROP but never
        // forwards it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        isSetupDone = true;

        if (pendingSetup) {
            updateShader();
            pendingSetup = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any other scale type throws; CENTER_CROP itself is accepted and does nothing, since it
        // is already set.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only enabling throws; false is accepted without effect.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the transformation off, normal ImageView drawing is used, and updateBitmap keeps
        // bitmap null.
        if (disableCircularTransformation) {
            super.onDraw(canvas);
            return;
        }

        // Nothing is drawn until a bitmap exists, including the fill and the borders.
        if (bitmap == null) {
            return;
        }

        if (fillColor != Color.TRANSPARENT) {
            // The fill disc goes first, under the image, and is drawn for the ROUND type as well.
            canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), circleRadius, fillPaint);
        }

        if (imageType == ImageType.ROUND.ordinal()) {
            // ROUND draws imageRect with the outer border paint only; the inner ring is drawn only
            // for the circle type.
            canvas.drawRoundRect(imageRect, roundRadius, roundRadius, bitmapPaint);
            if (borderWidth > 0) {
                canvas.drawRoundRect(imageRect, roundRadius, roundRadius, borderPaint);
            }
        } else {
            // The order is image, then inner ring, then outer ring, so the outer ring ends up on
            // top.
            canvas.drawCircle(drawableRect.centerX(), drawableRect.centerY(), circleRadius, bitmapPaint);
            if (innerBorderWidth > 0) {
                canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), innerBorderRadius, innerBorderPaint);
            }
            if (borderWidth > 0) {
                canvas.drawCircle(borderRect.centerX(), borderRect.centerY(), borderRadius, borderPaint);
            }
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (imageType == ImageType.ROUND.ordinal()) {
            // For ROUND the rectangle takes the full new size, and updateShader then recomputes
            // the rest.
            imageRect = new RectF(0, 0, w, h);
        }
        updateShader();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        // Padding moves the centered square, so the shader state is rebuilt.
        updateShader();
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        super.setPaddingRelative(start, top, end, bottom);
        updateShader();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        // Only the paint color changes and no geometry does, so a redraw is enough.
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
        if (this.imageType == imageType.ordinal()) {
            return;
        }
        this.imageType = imageType.ordinal();
        if (this.imageType == ImageType.ROUND.ordinal()) {
            // Uses the current width and height. Before layout these are 0, and onSizeChanged
            // replaces the rectangle once the real size is known.
            this.imageRect = new RectF(0, 0, getWidth(), getHeight());
        }
        updateShader();
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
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
        // The width changes the radii and the image inset, so the whole shader state is rebuilt,
        // not just the paint.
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
        // Overlay decides whether the image shrinks inside the border, which changes drawableRect
        // and circleRadius.
        updateShader();
    }

    public boolean isDisableCircularTransformation() {
        return disableCircularTransformation;
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation == disableCircularTransformation) {
            return;
        }

        this.disableCircularTransformation = disableCircularTransformation;
        // Rebuilding drops the bitmap while the transformation is disabled, so onDraw falls back.
        // Enabling it again restores the bitmap from the drawable.
        updateBitmap();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Each image setter lets the superclass store the drawable first, so getDrawable returns
        // the new one inside updateBitmap.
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
        // The filter is kept here and applied to bitmapPaint instead of the superclass, so
        // getColorFilter returns this stored value. Passing the same instance again does nothing.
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
        if (bitmapPaint != null) {
            bitmapPaint.setColorFilter(colorFilter);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly, without being redrawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so a 2 by 2 bitmap is enough to hold its
                // single color.
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                // A drawable without a positive intrinsic size makes createBitmap throw; the catch
                // then returns null, and onDraw draws nothing.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // The bounds must match the new canvas so the drawable fills the whole bitmap.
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
            bitmap = null;
        } else {
            bitmap = drawableToBitmap(getDrawable());
        }

        updateShader();
    }

    /**
     * Call this after updating the received {@link Bitmap}. This
     * will force this class to update its {@link Shader} and decorative
     * {@link Paint}s. If the {@link Bitmap} has been updated but this is not
     * called, you will see the previous version of the {@link Bitmap}.
     */
    private void updateShader() {
        //判断是否初始化完成
        if (!isSetupDone) {
            // Recorded so that setupView runs this once the constructor finishes.
            pendingSetup = true;
            return;
        }

        //view的宽高都等于0则不处理
        if (getWidth() == 0 && getHeight() == 0) {
            // Returns only when both sides are 0; a later onSizeChanged runs this again with the
            // real size.
            return;
        }

        //bitmap为空则刷新界面
        if (bitmap == null) {
            // A null bitmap still invalidates, so the previous image is cleared, because onDraw
            // then draws nothing.
            invalidate();
            return;
        }

        //创建BitmapShader，TileMode为clamp
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        //设置bitmapPaint
        bitmapPaint.setAntiAlias(true);
        // A new shader is made on every call, so updateShaderMatrix must run afterwards to
        // position it.
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        innerBorderPaint.setStyle(Paint.Style.STROKE);
        innerBorderPaint.setAntiAlias(true);
        innerBorderPaint.setColor(innerBorderColor);
        innerBorderPaint.setStrokeWidth(innerBorderWidth);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);

        //bitmap的高宽
        bitmapHeight = bitmap.getHeight();
        // These sizes feed the center-crop scale in updateShaderMatrix.
        bitmapWidth = bitmap.getWidth();

        //设置控件的边框或填充
        borderRect.set(computeDrawableRect());

        //获取外切圆一半
        borderRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);

        //获取内切圆一半
        innerBorderRadius = Math.min((borderRect.height() - innerBorderWidth) / 2.0f - borderWidth, (borderRect.width() - innerBorderWidth) / 2.0f - borderWidth);


        //控件边框大小和宽高设置
        drawableRect.set(borderRect);
        // With a square side of 80 and borderWidth 4, borderRadius is (80 - 4) / 2 = 38, so the
        // stroke spans 36 to 40 and stays inside the square. The image is inset by 3, giving
        // circleRadius 37, so it runs 1 pixel under the ring's inner edge. An inner width of 2
        // gives innerBorderRadius (80 - 2) / 2 - 4 = 35.
        if (!borderOverlay && borderWidth > 0) {
            drawableRect.inset(borderWidth - 1.0f, borderWidth - 1.0f);
        }

        //通过控件宽高获取圆的一半,默认大小
        circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);

        // Puts the stored filter back on the bitmap paint after each rebuild.
        updateColorFilter();

        //计算Matrix位置
        updateShaderMatrix();

        //刷新view
        invalidate();
    }

    /**
     * Finds the largest square centered in the padded area. For example, a 200 by 100 view with
     * padding 10 leaves 180 by 80, so the side is 80, left is 10 + 50 = 60 and top is 10, giving
     * the square 60,10 to 140,90.
     */
    private RectF computeDrawableRect() {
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

        // Starts from identity so that earlier scales do not accumulate.
        shaderMatrix.set(null);

        // ROUND crops to the whole view rectangle, while the circle type crops to the inset
        // square.
        RectF rect = imageType == ImageType.ROUND.ordinal() ? imageRect : drawableRect;
        // Center crop: the overflowing side is cut equally on both ends. A 400 by 200 bitmap in an
        // 80 by 80 rect is relatively wider, so scale is 80 / 200 = 0.4, the scaled width is 160,
        // and dx is (80 - 160) / 2 = -40.
        if (bitmapWidth * rect.height() > rect.width() * bitmapHeight) {
            scale = rect.height() / bitmapHeight;
            dx = (rect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = rect.width() / bitmapWidth;
            dy = (rect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and shifted to the rectangle's corner. With dx -40
        // the result is -39, because -39.5 truncates toward zero.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + rect.left, (int) (dy + 0.5f) + rect.top);

        // Relies on shader being set; updateShader creates it just before calling this.
        shader.setLocalMatrix(shaderMatrix);
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * The constant order fixes the ints stored in imageType, so reordering changes which type
     * existing values select.
     */
    public enum ImageType {
        CIRCLE,
        ROUND
    }

}
