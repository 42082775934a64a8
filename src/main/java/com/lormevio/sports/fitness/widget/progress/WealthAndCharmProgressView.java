/*
 * Draws a horizontal progress bar. A translucent rounded track spans the full width, and a
 * coloured fill covers the share given by progress. The current value is drawn as white text,
 * right-aligned above the bar. Callers push all three values through update, which clamps the
 * progress and requests a redraw.
 */
package com.lormevio.sports.fitness.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 财富值/魅力值进度条：底条上画出当前等级的进度(0-100)，右端标出当前值
 */
public class WealthAndCharmProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean charm;
    private int values;
    private int progress;

    public WealthAndCharmProgressView(Context context) {
        this(context, null);
    }

    public WealthAndCharmProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(boolean charm, int values, int progress) {
        this.charm = charm;
        this.values = values;
        // Clamped to 0..100 so the fill never passes the track; e.g. 130 becomes 100 and -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bar is a third of the view height and centred vertically; e.g. height 30 gives h=10
        // and top=10, so the bar spans 10 to 20.
        float h = getHeight() / 3f;
        float top = (getHeight() - h) / 2f;
        rect.set(0, top, getWidth(), top + h);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // Reuses the track rect and moves only its right edge; e.g. progress 40 on width 200 fills
        // 0 to 80.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.parseColor(charm ? "#FD611B" : "#B35BF5"));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h * 1.5f);
        String text = String.valueOf(values);
        // The right edge of the text meets the view's right edge, and its baseline sits 4px above
        // the bar.
        canvas.drawText(text, getWidth() - paint.measureText(text), top - 4, paint);
    }
}
