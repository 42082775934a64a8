/*
 * Clips an image view's drawing to a rounded rectangle before the normal ImageView drawing runs.
 * onDraw fills the eight-entry cornerRadii array, either with one uniform radius for circle mode
 * or with the four per-corner radii. It then clips the canvas to a path built from that array
 * whenever any radius is non-zero. Radii come from XML attributes in the attribute constructors or
 * from the setters; setCorners and setCornersAndType differ only in whether they redraw.
 */
package com.lormevio.sports.fitness.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tryfits.fitness.R;

public class CornerImageView extends AppCompatImageView {

    private static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private static final int TYPE_CIRCLE = 0;
    private static final int TYPE_ROUND = 1;
    private static final int TYPE_FIXED = 2;

    private int leftTopRadius;
    private int rightTopRadius;
    private int leftDownRadius;
    private int rightDownRadius;

    private Path clipPath;
    private RectF clipRect;
    private float[] cornerRadii = new float[8];
    private Paint paint;
    /**
     * Only the attribute constructors read corner_type, defaulting to TYPE_ROUND; the one-argument
     * constructor leaves the field at 0, which is TYPE_CIRCLE.
     */
    private int cornerType;
    private int cornerSize;

    public CornerImageView(Context context) {
        super(context);
        initPaint();
    }

    public CornerImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs, defStyle);
        initPaint();
    }

    public CornerImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initPaint() {
        clipPath = new Path();
        clipRect = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Circle mode needs a measured size; while width or height is still 0, even a TYPE_CIRCLE
        // view takes the per-corner radii path.
        if (cornerType == TYPE_CIRCLE && getWidth() != 0 && getHeight() != 0) {
            getCircleRect();
        } else {
            getRoundRect();
        }

        // With TYPE_ROUND, a non-zero cornerSize alone passes this test but cornerRadii holds the
        // per-corner values, so when those are all 0 the clip is a plain rectangle of the view's
        // size.
        if (leftDownRadius != 0 || leftTopRadius != 0 || rightDownRadius != 0 || rightTopRadius != 0 || cornerSize != 0) {
            clipRect.left = 0;
            clipRect.right = getWidth();
            clipRect.top = 0;
            clipRect.bottom = getHeight();
            clipPath.reset();
            clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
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
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        DEFAULT_CONFIG);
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

    /**
     * A cornerSize of 0 or less becomes half the height and is written back to the field, so it is
     * not recomputed after a later resize. Example: a 100x100 view gets cornerSize 50 and all
     * eight radii 50, and clips to a circle; a 200x100 view gets a pill shape.
     */
    private void getCircleRect() {
        if (cornerSize <= 0) {
            cornerSize = getHeight() / 2;
        }
        for (int i = 0; i <= 7; i++) {
            cornerRadii[i] = cornerSize;
        }
    }

    /**
     * Path.addRoundRect reads the array as x/y pairs clockwise from the top-left corner: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private void getRoundRect() {
        cornerRadii[0] = cornerRadii[1] = leftTopRadius;
        cornerRadii[2] = cornerRadii[3] = rightTopRadius;
        cornerRadii[4] = cornerRadii[5] = rightDownRadius;
        cornerRadii[6] = cornerRadii[7] = leftDownRadius;
    }

    private void loadAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        // Every radius defaults to 0 pixels; recycle must come after the last read.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.CornerImageView, defStyle, 0);
        leftDownRadius = array.getDimensionPixelSize(R.styleable.CornerImageView_left_down_corner, 0);
        leftTopRadius = array.getDimensionPixelSize(R.styleable.CornerImageView_left_top_corner, 0);
        rightDownRadius = array.getDimensionPixelSize(R.styleable.CornerImageView_right_down_corner, 0);
        rightTopRadius = array.getDimensionPixelSize(R.styleable.CornerImageView_right_top_corner, 0);
        cornerSize = array.getDimensionPixelSize(R.styleable.CornerImageView_corner_size, 0);
        cornerType = array.getInt(R.styleable.CornerImageView_corner_type, TYPE_ROUND);
        array.recycle();
    }

    public void setType(int type) {
        this.cornerType = type;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Stores the values without invalidating, so they take effect at the next redraw;
     * setCornersAndType stores the same values and redraws through setType.
     */
    public void setCorners(int leftDown, int leftTop, int rightDown, int rightTop, int corner, int type) {
        this.cornerSize = corner;
        this.leftDownRadius = leftDown;
        this.leftTopRadius = leftTop;
        this.rightDownRadius = rightDown;
        this.rightTopRadius = rightTop;
        this.cornerType = type;
    }

    public void setCornersAndType(int leftDown, int leftTop, int rightDown, int rightTop, int corner, int type) {
        this.cornerSize = corner;
        this.leftDownRadius = leftDown;
        this.leftTopRadius = leftTop;
        this.rightDownRadius = rightDown;
        this.rightTopRadius = rightTop;
        setType(type);
    }
}
