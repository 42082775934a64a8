/*
 * Draws a tinted backdrop. It is a top band whose lower edge bulges as a shallow circular arc,
 * merged with a circle hanging from the arc's low point and two small concave fillets that smooth
 * the joins, with a white dot drawn over that circle. onSizeChanged derives every dimension from
 * the width alone, rebuilds the paints through updatePaints and builds both paths; onDraw only
 * replays them. setPosition picks one of three colour sets and may be called before or after
 * layout, because onSizeChanged rebuilds the paints with the current position.
 */
package com.lormevio.sports.fitness.widget.achievement;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Path.op, used below to merge the shapes, exists only from KitKat on.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class TopShadowView extends View {

    /**
     * Half of the angle the bottom arc spans; every other length follows from this angle and the
     * view width.
     */
    private final double tiltAngle = 19.3;
    private final double baseRatio = 0.424;
    private final double edgeRatio = 0.758;
    /**
     * Diameter of the hanging circle as a fraction of the width.
     */
    private final double gradientRatio = 0.3;
    /**
     * Diameter of the white dot drawn on top, as a fraction of the width.
     */
    private final double dotRatio = 0.2427;
    /**
     * Diameter of the small circles that carve the two fillets, as a fraction of the width.
     */
    private final double shadowRatio = 0.11515;


    /**
     * The four colour tables are indexed by position, so each must keep three entries in the same
     * order; a position outside 0..2 throws when the paints are rebuilt.
     */
    private int[] startColors = {Color.parseColor("#FFE5DA"), Color.parseColor("#D7E9FF"), Color.parseColor("#D3F5FF")};
    private int[] endColors = {Color.parseColor("#FFF9F7"), Color.parseColor("#F7FBFF"), Color.parseColor("#F4FCFF")};
    private int[] shadowColors = {Color.parseColor("#C68D8D"), Color.parseColor("#B1C2D5"), Color.parseColor("#B9D4DD")};
    private int[] dotShadowColors = {Color.parseColor("#D68F71"), Color.parseColor("#568CC5"), Color.parseColor("#63A9BF")};


    private Path shadowPath, dotPath;
    private Paint gradientPaint;
    private Paint shadowPaint;
    private Paint dotPaint;
    private int position;


    /**
     * Radius of the bottom arc per pixel of width, fixed once in initPaints.
     */
    private double scaleFactor = 0;
    private double radius;
    private double arcOffset;
    private double shadowHeight;
    /**
     * Y of the arc's lowest point, which is also the centre of the hanging circle and the dot.
     */
    private double centerY;
    private double gradientHeight;


    public TopShadowView(Context context) {
        this(context, null);
    }

    public TopShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public void setPosition(@IntRange(from = 0, to = 2) int position) {
        this.position = position;
        updatePaints();
        postInvalidate();

    }

    private void initPaints(Context context) {
        // On many API levels shadow layers on filled paths are drawn only in software rendering,
        // so the view opts out of hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        // A chord of width w on a circle of radius w * scaleFactor spans twice tiltAngle, because
        // half the chord over the radius equals sin(tiltAngle); 0.5 / sin(19.3°) is about 1.513.
        scaleFactor = 0.5 / Math.sin(Math.toRadians(tiltAngle));

        shadowPath = new Path();
        dotPath = new Path();


        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(Color.WHITE);

        // Copies the antialiasing and white colour; its own shadow colour is set in updatePaints.
        dotPaint = new Paint(shadowPaint);
    }

    private void updatePaints() {
        // The gradient runs from the top down to the bottom of the hanging circle, so it depends
        // on sizes from onSizeChanged; before the first layout it has zero length.
        LinearGradient shader = new LinearGradient(0, 0, 0, (float) (centerY + gradientHeight / 2), startColors[position], endColors[position], Shader.TileMode.CLAMP);
        gradientPaint.setShader(shader);
        gradientPaint.setStyle(Paint.Style.FILL);

        // The white fill carries a coloured blurred shadow; onDraw paints the gradient over the
        // fill, so only the halo shows outside the shape.
        shadowPaint.setShadowLayer(20, 0, 0, shadowColors[position]);
        dotPaint.setShadowLayer(12, 0, 0, dotShadowColors[position]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        radius = w * scaleFactor;
        double diameter = radius * 2;
        // Distance from the arc circle's centre down to the chord: (w/2) / tan(tiltAngle).
        double offset = horizontalOffset(tiltAngle, w / 2);
        // How far the arc's bounding square reaches past each side of the view.
        arcOffset = (diameter - w) / 2;
        shadowHeight = 0.321392 * w;
        // At w = 100: radius ≈ 151.3, offset ≈ 142.8 and shadowHeight ≈ 32.1, so centerY ≈ 40.6,
        // which is the band bottom plus the arc's sagitta of about 8.5.
        centerY = radius - offset + shadowHeight;
        gradientHeight = w * gradientRatio;

        // Rebuilt here because the gradient's end depends on the centerY just computed.
        updatePaints();

        // 圆弧部分
        shadowPath.reset();
        dotPath.reset();
        // Flat band from the top to the line where the arc's chord meets the view edges.
        RectF halfRect = new RectF(0, 0, w, (float) shadowHeight);
        shadowPath.addRect(halfRect, Path.Direction.CW);

        // Bounding square of the arc circle; its centre sits offset above the band bottom, so the
        // chord lies exactly on the band's lower edge.
        RectF contentRect = new RectF(-(float) arcOffset, (float) (-radius - offset + shadowHeight), (float) (w + arcOffset), (float) (radius - offset + shadowHeight));
        double contentAngle = angleFromSides(radius, radius, w);
        // Android arc angles point straight down at 90°, so a sweep of 2 * tiltAngle centred on
        // 90° traces the bulge below the band.
        shadowPath.addArc(contentRect, (float) (90 - contentAngle / 2), (float) contentAngle);

        Path gradientPath = new Path();
        gradientPath.addCircle(w / 2, (float) centerY, (float) (gradientHeight / 2), Path.Direction.CW);

        shadowPath.op(gradientPath, Path.Op.UNION);

        // 圆点部分
        double dotSize = shadowRatio * w;
        // Places a fillet circle that touches the arc from outside and the hanging circle at once.
        // By the law of cosines this is the angle at the arc circle's centre, in a triangle with
        // sides radius + dotSize/2, radius and gradientHeight/2 + dotSize/2. At w = 100 it is
        // about 7.4°.
        double dotAngle = angleFromSides(radius + dotSize / 2, radius, gradientHeight / 2 + dotSize / 2);
        // Fillet centre relative to the hanging circle's centre. At w = 100, dotX ≈ 20.3 and dotY
        // ≈ 4.5, which puts it about 20.8 away, exactly the sum of the two radii.
        double dotY = (radius + dotSize / 2) * Math.cos(Math.toRadians(dotAngle)) - radius;
        double dotX = (radius + dotSize / 2) * Math.sin(Math.toRadians(dotAngle));
        // Each fillet is the quarter of a small circle's bounding square that faces the hanging
        // circle and the arc, minus the small circle itself. What remains is a concave corner
        // piece that fills the notch where the two curves meet.
        Path rightShadowPath = buildRightShadow(w, dotSize, dotX, dotY);
        Path leftShadowPath = buildLeftShadow(w, dotSize, dotX, dotY);
        shadowPath.op(rightShadowPath, Path.Op.UNION);
        shadowPath.op(leftShadowPath, Path.Op.UNION);

        // The dot shares the hanging circle's centre.
        dotPath.addCircle(w / 2, (float) centerY, (float) (w * dotRatio / 2), Path.Direction.CW);
    }

    @NonNull
    private Path buildRightShadow(int w, double dotSize, double dotX, double dotY) {
        Path rightDot = new Path();
        rightDot.addCircle((float) (w / 2 + dotX), (float) (centerY + dotY), (float) dotSize / 2, Path.Direction.CW);

        Path rightShadowPath = new Path();
        // Top-left quarter of the small circle's box, running from its left edge to its centre and
        // from its top to its centre.
        rightShadowPath.addRect((float) (w / 2 + dotX - dotSize / 2), (float) (centerY + dotY - dotSize / 2),
                (float) (w / 2 + dotX), (float) (centerY + dotY), Path.Direction.CW);

        rightShadowPath.op(rightDot, Path.Op.DIFFERENCE);

        return rightShadowPath;
    }

    @NonNull
    private Path buildLeftShadow(int w, double dotSize, double dotX, double dotY) {
        Path leftDot = new Path();
        leftDot.addCircle((float) (w / 2 - dotX), (float) (centerY + dotY), (float) dotSize / 2, Path.Direction.CW);

        Path leftShadowPath = new Path();
        // Mirror of the right fillet: the top-right quarter of the left small circle's box.
        leftShadowPath.addRect((float) (w / 2 - dotX), (float) (centerY + dotY - dotSize / 2),
                (float) (w / 2 - dotX + dotSize / 2), (float) (centerY + dotY), Path.Direction.CW);

        leftShadowPath.op(leftDot, Path.Op.DIFFERENCE);

        return leftShadowPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The white pass produces the halo, then the gradient pass covers the white inside the
        // same outline, so this order matters.
        canvas.drawPath(shadowPath, shadowPaint);
        canvas.drawPath(shadowPath, gradientPaint);

        canvas.drawPath(dotPath, dotPaint);

    }

    private double angleFromSides(double top, double left, double right) {
        // Law of cosines, giving in degrees the angle between sides top and left opposite side
        // right. Sides radius, radius with opposite w give 2 * tiltAngle, about 38.6°. Sides that
        // cannot form a triangle give NaN from acos.
        return Math.acos((top * top + left * left - right * right) / (2 * top * left)) * 180 / Math.PI;
    }

    private double horizontalOffset(double angle, int bottom) {
        // Adjacent side of a right triangle with opposite side bottom at the given angle; with
        // bottom = w/2 it is the distance from the arc circle's centre to the chord.
        return bottom / (Math.tan(Math.toRadians(angle)));
    }
}
