/*
 * Draws one row of a player comparison table on a Canvas: a fixed-height background rectangle,
 * then each string left-aligned in its own column. setData stores the text color and a copy of the
 * strings and posts a redraw. onDraw derives the column width from the current width each time, so
 * the layout follows resizes.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.fentaren.tips.event.R;

/**
 * 球员对比数据
 */

public class PlayerPkDataView extends View {
    public final static String TAG = "PlayerPkDataView";
    private int bgColor,dividerColor,textColor,textSize,sidePadding,columnWidth,viewHeight;
    private int dividerSize;
    private int  titleSize;
    private String [] values ;
    private Paint paint;

    /**
     * Reads all sizes and colors from resources. columnWidth starts at 0 and is computed in
     * onDraw. textColor stays 0, fully transparent, until setData sets it.
     */
    private void init(Context ctx){
        textSize = ctx.getResources().getDimensionPixelSize(R.dimen.score_player_name_size);
        viewHeight = ctx.getResources().getDimensionPixelSize(R.dimen.speaker_image_size);
        columnWidth  = 0;

        sidePadding = ctx.getResources().getDimensionPixelSize(R.dimen.basket_ht_match_width);
        dividerColor = ctx.getResources().getColor(R.color.action_title_divider);
        dividerSize = ctx.getResources().getDimensionPixelSize(R.dimen.fb_detail_divider_size);
        bgColor = ctx.getResources().getColor(R.color.basket_playerpk_bg);
        paint = new Paint();

        titleSize = ctx.getResources().getDimensionPixelSize(R.dimen.spin_item_title_size);

    }

    public PlayerPkDataView(Context context) {
        super(context);
        init(context);
    }

    public PlayerPkDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerPkDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width offered by the parent spec whatever its mode, and always the fixed
        // viewHeight from resources.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first string has its own slot and the rest share the remaining width. Width 1000,
        // sidePadding 200, titleSize 40 and four values give (1000 - 200 - 40) / 3 = 253 per
        // column.
        if (values!=null&&values.length>1)columnWidth =(getWidth()-sidePadding-titleSize)/(values.length-1);

        paint.setColor(bgColor);
        paint.setAntiAlias(true);

        canvas.drawRect(0,0,getWidth(),viewHeight,paint);



        // reset clears the background settings, so the text paint starts from defaults before
        // size, color and typeface are applied.
        paint.reset();
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setAntiAlias(true);

        if(values!=null&&values.length>0) {


            for (int i = 0; i < values.length; i++) {

                if (i == 0) {
                    drawText(values[0], false, titleSize, 0, sidePadding, viewHeight,
                            paint, canvas);

                } else {
                    // Column i starts at titleSize + sidePadding + (i - 1) * columnWidth. With the
                    // numbers above, the value columns start at 240, 493 and 746, while values[0]
                    // starts at titleSize. Only the left edge matters, since needBg is false.
                    drawText(values[i], false, (i - 1) * columnWidth + titleSize + sidePadding, 0, sidePadding + (columnWidth) * i, viewHeight,
                            paint, canvas);

                }

            }
        }
    }

    /**
     * Centers the text vertically in the rect: baseline = top + (height - (fm.bottom - fm.top)) /
     * 2 - fm.top, where fm.top is negative. needBg true centers horizontally on the rect and false
     * draws from its left edge. No background is drawn in either case.
     */
    private void drawText(String text, boolean needBg, int left, int top, int right, int bottom, Paint p,
                          Canvas canvas) {
        Rect r = new Rect(left, top, right, bottom);

        Paint.FontMetricsInt fontMetricsInt = p.getFontMetricsInt();
        int baseline =
                r.top + (r.bottom - r.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        if (needBg) {
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, r.centerX(), baseline, p);
        } else {
            p.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(text, r.left, baseline, p);
        }
    }
    /**
     * Copies the array, so later changes by the caller do not alter what is drawn. values must not
     * be null.
     */
    public void setData(int color, String[] values){
        textColor = color;
        this.values = new String[values.length];
        try {
            for(int i =0;i<values.length;i++){
                this.values[i] = values[i];
            }
        }catch (Exception e){
            //no-op
        }
        

        postInvalidate();
    }
}
