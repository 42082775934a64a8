/*
 * Draws a filled rounded rectangle in one colour. It is shrunk on every side by the border width,
 * so a margin of that width stays clear around it.
 */
package com.fentaren.common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Rounded badge background: filled with the colour, inset by the border width.
 */
public class ColorBackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int borderWidth;
    private final RectF rect = new RectF();

    public ColorBackgroundDrawable(int color, int borderWidth) {
        this.borderWidth = borderWidth;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // A border width of 2 on bounds of 100x40 leaves a 96x36 rectangle.
        rect.inset(borderWidth, borderWidth);
        // The corner radius is a quarter of the shorter side, so the 96x36 rectangle gets a radius
        // of 9.
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners and the inset margin are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
