/*
 * Base for bottom-anchored popups. The single-argument constructor inflates the subclass layout
 * named by getLayoutId, sets up the popup as a full-width, focusable sheet with the bottom-up
 * animation style, then hands the inflated view to bindView.
 */
package com.lormevio.sports.fitness.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tryfits.fitness.R;

public abstract class BottomBaseDialog extends PopupWindow {


    /**
     * Only this constructor inflates content; the others leave the popup without a content view.
     * getLayoutId and bindView run inside this constructor, before subclass field initializers and
     * constructor bodies, so they must not rely on subclass fields.
     */
    public BottomBaseDialog(Context context) {
        super(context);
        inflateContent(context);
    }

    public BottomBaseDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBaseDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomBaseDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void inflateContent(Context context) {
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        configureWindow(contentView);
        bindView(contentView);
    }

    private void configureWindow(View contentView) {

        setContentView(contentView);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        setAnimationStyle(R.style.BottomUpStyle_Try);

        setFocusable(true);

        setTouchable(true);
        setOutsideTouchable(true);

        // Semi-transparent black with alpha 0xb0 fills the popup window behind the inflated
        // layout.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // The sheet resizes when the soft keyboard opens instead of being covered by it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(View contentView);

}
