/*
 * Click listener base that passes a click to onSingleClick only if at least minInterval ms have
 * passed since the last accepted click. onClick gates each click through isClickAllowed, and only
 * that method updates lastClickTime.
 */
package com.fentaren.common.listener;

import android.view.View;

import com.fentaren.common.log.LogUtils;

/**
 * 防快速连续点击监听器基类
 */
public abstract class ThrottleClickListener implements View.OnClickListener {
    private static final String TAG = "NoFastMultyClickListener";

    //默认两次点击的时间间隔
    private static final int DEFAULT_INTERVAL = 500;

    //最后一次有效点击的时间
    private long lastClickTime = 0;

    //两次有效点击之间最小的时间间隔
    private long minInterval = 0;

    /**
     * 构造函数
     *
     * @param minInterval 两次有效点击之间最小的时间间隔
     */
    public ThrottleClickListener(long minInterval) {
        //参数检查
        if (minInterval < 1) {
            throw new IllegalArgumentException("The minClickTimeInterval connot be less than 1.");
        }
        this.minInterval = minInterval;
    }

    /**
     * 默认两次点击的时间间隔为500ms
     */
    public ThrottleClickListener() {
        this(DEFAULT_INTERVAL);
    }

    @Override
    public void onClick(View v) {
        // isClickAllowed returns true when the click is allowed, i.e. not too fast. onSingleClick
        // runs only then.
        if (isClickAllowed()) {
            LogUtils.info(TAG, "非快速连续点击！");
            onSingleClick(v);
        }
    }

    /**
     * 判断两次点击事件间隔是否不小于最小点击时间间隔，是则记录本次点击时间
     */
    private boolean isClickAllowed() {
        // lastClickTime starts at 0, so the first click's gap is the whole clock value and the
        // click passes.
        long currentClickTime = System.currentTimeMillis();

        //判断两次点击的间隔，如果不小于最小时间间隔则认为是可以执行单击事件
        if ((currentClickTime - lastClickTime) < minInterval) {
            LogUtils.error(TAG, "两次点击事件间隔小于最小点击时间间隔！");
            // Rejected clicks leave lastClickTime alone, so with 500 ms, clicks at 0, 300 and 600
            // ms fire at 0 and 600 but not at 300.
            return false;
        }

        lastClickTime = currentClickTime;

        return true;
    }

    /**
     * 有效点击时触发
     *
     * @param v
     */
    protected abstract void onSingleClick(View v);

}
