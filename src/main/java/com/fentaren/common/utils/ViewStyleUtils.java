/*
 * Colors a button-like TextView by the isBet flag. When it is true, the background is
 * common_red_deep with white text; otherwise the background is common_black_ee with
 * common_black_999 text.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.fentaren.common.R;

public class ViewStyleUtils {

    public static void applyButtonStyle(Context context, TextView btnView, boolean isBet) {
        context.getResources();

        // The color resources are fetched as drawables, so the background is a flat color.
        Drawable background = isBet ? ContextCompat.getDrawable(context, R.color.common_red_deep) : ContextCompat.getDrawable(context, R.color.common_black_ee);

        btnView.setBackground(background);
        btnView.setTextColor(isBet ? ContextCompat.getColor(context, R.color.white) : ContextCompat.getColor(context, R.color.common_black_999));

    }
}
