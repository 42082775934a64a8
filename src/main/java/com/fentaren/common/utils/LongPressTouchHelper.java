/*
 * Runs an action when a finger rests on a view for a delay. The touch listener posts the action on
 * down and withdraws it on up, on cancel, or on a move too far from the down point. It replaces
 * any earlier touch listener and returns false, so the view's onTouchEvent still gets each event.
 */
package com.fentaren.common.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class LongPressTouchHelper {

    public static void attachLongPress(final View target, final long delayMillis, final Runnable longPressAction) {
        target.setOnTouchListener(new View.OnTouchListener() {
            private int downX, downY;
            private int touchSlop = 50;

            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //记录触摸点坐标
                        downX = x;
                        downY = y;
                        // Clearing first keeps a repeated down from leaving two pending runs.
                        target.removeCallbacks(longPressAction); //每次都先清除再开启定时器
                        target.postDelayed(longPressAction, delayMillis);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //判断偏移，如果偏移过大则取消长按事件
                        if (Math.abs(downX - x) > touchSlop || Math.abs(downY - y) > touchSlop) {
                            target.removeCallbacks(longPressAction);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        target.removeCallbacks(longPressAction);
                        break;
                }
                return false;
            }
        });
    }
}
