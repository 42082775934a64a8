/*
 * Draws a thin horizontal bar comparing two values, a left segment against a right one, with a gap
 * between them. setValues parses each string into a float, where -1 means no data, stores both and
 * requests a redraw. onDraw then picks one of several fixed layouts by comparing the pair; only
 * when both values are positive are the segments sized in proportion to them. Colors and pixel
 * sizes are resolved once in init, and the drawing height comes from onSizeChanged.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fentaren.tips.event.R;

/**
 * 篮球队员PK条
 */

public class PbpBBPlyaerPKView extends View {

    public final static String TAG = "PbpBBPlyaerPKView";
    private Paint paint;
    private int width;
    private Path leftPath;
    private Path rightPath;
    private int defaultColor = Color.parseColor("#bbbbbb");
    private int rightColor;
    private int leftColor;
    private int bgColor;

    /**
     * Both start at -1, the no-data marker, so a bar drawn before setValues shows the no-data
     * layout.
     */
    private float rightValue = -1;
    private float leftValue = -1;
    private Path bgPath;
    /**
     * Width in pixels (8dp after init) of the short stub drawn for a side whose value is 0.
     */
    private int gapWidth;
    /**
     * init overwrites this with 2dp converted to pixels; it is the gap left between the two
     * segments.
     */
    private int dividerWidth = 7;
    private int type = 0;
    /**
     * Used as the bar height in onDraw. onSizeChanged replaces it with the measured height, so
     * this initial value matters only if drawing happens before the first size change.
     */
    private int height = 6;

    public PbpBBPlyaerPKView(Context context) {
        super(context);
        init(context);
    }

    public PbpBBPlyaerPKView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PbpBBPlyaerPKView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resolves colors and dp sizes once. The paths are allocated here and reset in onDraw, so
     * drawing creates no new Path or Paint per frame.
     */
    private void init(Context context){
        setType(type);
        bgColor = ContextCompat.getColor(context, R.color.basket_playerpk_bg);
        leftColor = ContextCompat.getColor(context, R.color.ball_pk_view_left);
        rightColor = ContextCompat.getColor(context, R.color.ball_pk_view_right);
        dividerWidth = dpToPx(context, 2);
        gapWidth = dpToPx(context, 8);
        paint = new Paint();
        leftPath = new Path();
        rightPath = new Path();
        bgPath = new Path();

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw reads only the stored height; horizontal extents come from getWidth().
        height = h;
        width = w;
    }

    /**
     * Returns leftColor when a is strictly greater than b, else rightColor. onDraw calls it with
     * the arguments swapped for the right segment, so the larger side gets leftColor and the
     * smaller rightColor. For example, 30 vs 10 gives leftColor on the left and rightColor on the
     * right.
     */
    public int pickColor(float a , float b){
        if(a>b){
            return leftColor;
        }else{
            return rightColor;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

            // 两个数据为-1，代表木有数据，绘制平均区域
            if(rightValue == -1 && leftValue == -1){
                // A Path accumulates segments, so each one is reset before it is rebuilt. The
                // halves meet at width/2 with dividerWidth/2 trimmed from each side using integer
                // division. Width 301 and divider 6 give a left end at 147 and a right start at
                // 153.
                leftPath.reset();
                rightPath.reset();
                paint.setColor(rightColor);
                leftPath.moveTo(0,0);
                leftPath.lineTo(0,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);

                paint.setColor(rightColor);
                rightPath.moveTo(getWidth(),0);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);

                // Returning here skips the background fill below.
                return;
            }

            leftPath.reset();
            rightPath.reset();
            bgPath.reset();

            // The background fills the whole bar first, so the divider gap between the segments
            // shows bgColor. It is the only thing drawn when no branch below matches, for example
            // a negative value other than -1.
            paint.setColor(bgColor);
            bgPath.moveTo(0,0);
            bgPath.lineTo(0,height);
            bgPath.lineTo(getWidth(),height);
            bgPath.lineTo(getWidth(),0);
            bgPath.close();
            canvas.drawPath(bgPath,paint);

            // Branch order matters: equal non-zero values are caught here, before the proportional
            // branch. Equal zeros are excluded here and reach the last branch.
            if(rightValue == leftValue && rightValue !=0){
                paint.setColor(leftColor);
                leftPath.moveTo(0,0);
                leftPath.lineTo(0,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);

                paint.setColor(leftColor);
                rightPath.moveTo(getWidth(),0);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);
            }else if (leftValue > 0 && rightValue == 0){
                // 左侧整条
                paint.setColor(leftColor);
                // Left has a value and right is 0. The left segment runs to width - gapWidth -
                // dividerWidth, and the right side is only a gapWidth stub at the far end. With
                // width 300, gap 24 and divider 6, the left ends at 270 and the stub spans 276 to
                // 300.
                leftPath.moveTo(0,0);
                leftPath.lineTo(0,height);
                leftPath.lineTo(getWidth() - gapWidth - dividerWidth,height);
                leftPath.lineTo(getWidth() - gapWidth - dividerWidth,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);

                paint.setColor(rightColor);
                rightPath.reset();
                rightPath.moveTo(getWidth() - gapWidth,0);
                rightPath.lineTo(getWidth() - gapWidth,height);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(getWidth(),0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);
            } else if (leftValue > 0 && rightValue== -1){
                // Left has a value but right has no data: the bar is split at the middle whatever
                // the left amount.
                paint.setColor(leftColor);
                leftPath.moveTo(0,0);
                leftPath.lineTo(0,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);

                paint.setColor(rightColor);
                rightPath.moveTo(getWidth(),0);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);
            }else if(rightValue > 0 && leftValue == 0){
                // 右侧整条

                paint.setColor(leftColor);
                paint.setStyle(Paint.Style.FILL);
                // Mirror of the left-only case: a gapWidth stub at the start, then the long
                // segment from dividerWidth + gapWidth to the right edge.
                rightPath.moveTo(dividerWidth + gapWidth,0);
                rightPath.lineTo(dividerWidth + gapWidth,height);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(getWidth(),0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);

                leftPath.reset();
                paint.setColor(rightColor);
                leftPath.moveTo(0,0);
                leftPath.lineTo(0,height);
                leftPath.lineTo(gapWidth,height);
                leftPath.lineTo(gapWidth,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);
            }else if (rightValue > 0 && leftValue == -1){
                // Right has a value but left has no data: the same fixed halves as the opposite
                // case.
                paint.setColor(leftColor);
                paint.setStyle(Paint.Style.FILL);
                rightPath.moveTo(getWidth()/2 + dividerWidth/2,0);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,height);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(getWidth(),0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);

                paint.setColor(rightColor);
                paint.setStyle(Paint.Style.FILL);
                leftPath.moveTo(getWidth()/2 - dividerWidth/2,0);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,height);
                leftPath.lineTo(0, height);
                leftPath.lineTo(0,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);
            }else if (leftValue > 0 && rightValue > 0){
                // 正常
                float devideLocation = getWidth()*(leftValue/(rightValue+leftValue));

                // devideLocation places the split at the left value's share of the width, and both
                // values being positive keeps the sum above 0. Width 300, left 30 and right 10
                // give 300 * 30 / 40 = 225. With dividerWidth 6, the left segment ends at 222 and
                // the right starts at 228.
                paint.setColor(pickColor(leftValue,rightValue));
                leftPath.moveTo(0,0);
                leftPath.lineTo(0,height);
                leftPath.lineTo(devideLocation - dividerWidth/2,height);
                leftPath.lineTo(devideLocation - dividerWidth/2,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);

                paint.setColor(pickColor(rightValue,leftValue));
                rightPath.moveTo(getWidth(),0);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(dividerWidth/2 + devideLocation,height);
                rightPath.lineTo(devideLocation + dividerWidth/2,0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);
            }else if (rightValue == leftValue && rightValue == 0 ){
                // 自动均分
                paint.setColor(leftColor);
                // Both values are 0: drawn as equal halves, the same geometry as the no-data case
                // but over the background.
                leftPath.moveTo(0,0);
                leftPath.lineTo(0,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,height);
                leftPath.lineTo(getWidth()/2 - dividerWidth/2,0);
                leftPath.close();
                canvas.drawPath(leftPath,paint);

                paint.setColor(leftColor);
                rightPath.moveTo(getWidth(),0);
                rightPath.lineTo(getWidth(),height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,height);
                rightPath.lineTo(getWidth()/2 + dividerWidth/2,0);
                rightPath.close();
                canvas.drawPath(rightPath,paint);
            }

    }

    public void setType(int type){
        this.type = type;
    }

    /**
     * Parses both sides, then uses postInvalidate, which can be called from a non-UI thread. The
     * bar repaints on a later frame, not synchronously.
     */
    public void setValues(String left , String right){
        leftValue = parseValue(left);
        rightValue = parseValue(right);

        postInvalidate();
    }

    /**
     * Returns -1, the no-data marker that onDraw tests, for null, empty or "无数据". It strips a
     * trailing "%" ("45%" gives 45) or a trailing "万英镑" ("1200万英镑" gives 1200); any other text is
     * parsed as is. Text that still fails to parse yields 0, which onDraw treats as a real zero
     * rather than as missing data, and a parsed "-1" is indistinguishable from no data.
     */
    private float parseValue(String data){
        if (TextUtils.isEmpty(data) || "无数据".equals(data)){
            return -1f;
        }
        if (data.endsWith("%")){
            String number = data.split("%")[0];
            try {
                return Float.parseFloat(number);
            } catch (NumberFormatException e){
                // falls back to 0
            }
        } else if (data.endsWith("万英镑")){
            String number = data.replace("万英镑", "");
            try {
                return Float.parseFloat(number);
            } catch (NumberFormatException e){
                // falls back to 0
            }
        } else {
            try {
                return Float.parseFloat(data);
            } catch (NumberFormatException e){
                // falls back to 0
            }
        }
        return 0f;
    }

    /*
        根据手机的分辨率从 dip 的单位 转成为 px(像素)
        */
    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 2dp at density 2.75 is 5.5,
        // plus 0.5 truncates to 6.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
