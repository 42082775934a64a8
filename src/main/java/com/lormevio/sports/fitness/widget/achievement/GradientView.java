/*
 * Fills its whole area with a vertical linear gradient, running from startColor at the top to
 * endColor at the bottom.
 */
package com.lormevio.sports.fitness.widget.achievement;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * 勋章墙的背景色带：从上到下由起始色渐变到结束色
 */
public class GradientView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both colors stay 0, fully transparent, until setColors is called, so nothing visible is
     * drawn before then.
     */
    private int startColor;
    private int endColor;

    public GradientView(Context context) {
        super(context);
    }

    public void setColors(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shader is rebuilt on each draw so it follows the current height. CLAMP never
        // applies, because the rect spans exactly 0 to the height.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), startColor, endColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
