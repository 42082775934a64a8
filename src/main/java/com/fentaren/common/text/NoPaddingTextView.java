/*
 * Text view that turns off the font's extra top and bottom padding; the one-argument constructor
 * passes null attributes to the other, so both apply it.
 */
package com.fentaren.common.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 去掉字体上下留白的TextView, 数字与旁边的小字对齐
 */
public class NoPaddingTextView extends AppCompatTextView {

    public NoPaddingTextView(Context context) {
        this(context, null);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
