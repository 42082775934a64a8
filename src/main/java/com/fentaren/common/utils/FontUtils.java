/*
 * Loads the tips typeface from the app's assets and applies it, together with the given text, to a
 * TextView.
 */
package com.fentaren.common.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    public static void applyTipsFont(Context context, TextView view, String text) {
        Typeface typeface = createTipsTypeface(context);
        view.setTypeface(typeface);
        view.setText(text);
    }

    public static Typeface createTipsTypeface(Context context) {
        // Each call creates a new Typeface from the asset.
        return Typeface.createFromAsset(context.getAssets(), "fonts/tips.ttf");
	}
}
