package com.fentaren.common.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow of an activity: initPopWindow() sets the window up (full width, wrapped height,
 * focusable, closed by an outside touch), then the layout getContentLayoutId() is inflated and
 * handed to initContentView.
 */
public abstract class BasePopupWindow extends PopupWindow {

    private final Activity activity;

    public BasePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        initPopWindow();
        View contentView = LayoutInflater.from(activity).inflate(getContentLayoutId(), null);
        setContentView(contentView);
        initContentView(contentView);
    }

    protected void initPopWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @LayoutRes
    protected abstract int getContentLayoutId();

    protected abstract void initContentView(View contentView);

    public Activity getActivity() {
        return activity;
    }
}
