/*
 * TextView that switches its text color, through setVip, between a VIP color and the colors it got
 * from XML and style. The VIP color comes from the Vip_Color attribute, falling back to the same
 * fixed color the field starts with.
 */
package com.lormevio.sports.fitness.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.tryfits.fitness.R;

public class VipTextView extends AppCompatTextView {

    private ColorStateList normalColor;
    /**
     * This field default is what the one-argument constructor, which reads no attributes, keeps.
     */
    private Integer vipColor = Color.parseColor("#E1B580");

    public VipTextView(Context context) {
        super(context);
        normalColor = getTextColors();
    }

    public VipTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VipTextView, defStyleAttr, 0);
        // Captured after super() has applied the XML and style, so setVip(false) restores those
        // colors. The single-argument constructor captures it the same way.
        normalColor = getTextColors();
        vipColor = typedArray.getColor(R.styleable.VipTextView_Vip_Color, Color.parseColor("#E1B580"));
        typedArray.recycle();
    }

    public void setVip(Boolean vip) {
        // A null vip counts as false; the else branch restores the whole ColorStateList, so
        // state-dependent colors such as pressed or disabled come back too.
        if (vip != null && vip) {
            setTextColor(vipColor);
        } else {
            setTextColor(normalColor);
        }
    }
}
