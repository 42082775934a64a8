/*
 * Stand-in for CornerLabelView 1.0 (com.github.czy1121.view.CornerLabelView; the library is not served here): a
 * triangular label filling the view's top-right corner, with a line of text along its diagonal.
 */
package com.github.czy1121.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CornerLabelView extends View {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text1 = "";

    public CornerLabelView(Context context) {
        this(context, null);
    }

    /**
     * The library reads the label's text and colours from XML attributes. This stub ignores attrs,
     * so only setText1 changes what is drawn.
     */
    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.parseColor("#FF5A5A"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public CornerLabelView setText1(String text) {
        text1 = text == null ? "" : text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, fillPaint);
        canvas.save();
        canvas.rotate(45, w / 2f, h / 2f);
        canvas.drawText(text1, w / 2f, h / 2f - h / 6f, textPaint);
        canvas.restore();
    }
}
