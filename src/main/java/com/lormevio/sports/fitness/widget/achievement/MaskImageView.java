/*
 * Paints a solid color over the whole view, then draws the drawable as the largest centred square
 * that fits.
 */
package com.lormevio.sports.fitness.widget.achievement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 当前勋章的底色块：先铺一层颜色，再把勋章图居中画在上面
 */
public class MaskImageView extends View {
    private int color;
    private Drawable drawable;

    public MaskImageView(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setTagetDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawColor fills the whole canvas first. With the default color 0, that fill is
        // transparent.
        canvas.drawColor(color);
        if (drawable != null) {
            // The square's side is the shorter dimension. For example, 200x120 gives size 120,
            // left 40 and top 0, so the drawable spans 40,0 to 160,120.
            int size = Math.min(getWidth(), getHeight());
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            drawable.setBounds(left, top, left + size, top + size);
            drawable.draw(canvas);
        }
    }
}
