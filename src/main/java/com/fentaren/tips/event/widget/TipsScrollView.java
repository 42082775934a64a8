/*
 * NestedScrollView that keeps its vertical offset through layout passes and forwards over-scroll
 * callbacks to two optional listeners: one for reaching the bottom and one for every scroll
 * position.
 */
package com.fentaren.tips.event.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class TipsScrollView extends NestedScrollView {

    private OnScrollToBottomListener onScrollToBottom;
    private OnScrollListener onScrollListener;

    public TipsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TipsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // keep the scroll position across layout passes
        int y = getScrollY();

        // Any scroll change made by super.onLayout is undone by scrolling back to the y saved
        // before it.
        super.onLayout(changed, l, t, r, b);

        scrollTo(getScrollX(), y);
    }


    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Any non-zero scrollY fires this, not only the bottom, so the listener gets clampedY,
        // which is true when the scroll was clamped at the end of its range. Position 0 at the top
        // is skipped.
        if(scrollY != 0){
            if (onScrollToBottom != null) {
                onScrollToBottom.onBottomReached(clampedY);
            }
        }
        // Called on every over-scroll callback, including when scrollY is 0.
        if(onScrollListener!=null){
            onScrollListener.onScrolled(scrollY);
        }
    }

    public void setOnScrollLintener(OnScrollListener lintener){
        onScrollListener = lintener;
    }
    public void setOnScrollToBottomLintener(OnScrollToBottomListener lintener){
        onScrollToBottom = lintener;
    }

    public interface OnScrollToBottomListener{
        void onBottomReached(boolean clamp);
    }

    public interface OnScrollListener{
        void onScrolled(int y);
    }

}
