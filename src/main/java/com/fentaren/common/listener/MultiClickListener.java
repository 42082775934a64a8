/*
 * Click listener base that calls onMultiClick only after clickCount clicks land close enough
 * together. onClick asks checkClickCount, which updates per-instance counters (first click time,
 * last click time, current count) and restarts the run when one gap or the whole run takes too
 * long. On success, onClick clears the counters before calling the subclass. With clickCount 1,
 * every click fires at once and the timing fields are never read.
 */
package com.fentaren.common.listener;

import android.view.View;

import com.fentaren.common.log.LogUtils;

/**
 * 所有点击事件的多击事件监听器基类
 */
public abstract class MultiClickListener implements View.OnClickListener {
    private static final String TAG = "MultyClickListener";

    //默认两次点击的时间间隔
    private static final int DEFAULT_INTERVAL = 500;
    //默认的总共点击时间
    private static final int DEFAULT_DURATION = 1000;

    //需要点击的次数,默认为1
    private int clickCount = 1;
    //两次点击之间最大时间间隔，如果两次点击之间时间大于这个时间则重新开始计算点击
    private long minInterval = 0;
    //连续点击完成允许的总时间
    private long allDuration = 0;
    //当前已点击的次数
    private int currentCount = 0;
    //最后一次点击的时间
    private long lastClickTime = -1;
    //第一次点击的时间
    private long firstClickTime = -1;

    /**
     * 构造函数
     *
     * @param clickCount  点击次数，不能小于1
     * @param minInterval 两次点击之间的时间间隔（如果两次点击之间时间大于这个时间则重新开始计算点击）
     * @param allDuration 所有的点击总共时间不得超过此时间
     **/
    public MultiClickListener(int clickCount, long minInterval, long allDuration) {
        //参数检查
        if (clickCount < 1) {
            throw new IllegalArgumentException("The clickCount connot be less than 1.");
        }
        if (minInterval < 1 || allDuration < 1) {
            throw new IllegalArgumentException("The minInterval or allDruation connot be less than 1.");
        }
        this.clickCount = clickCount;
        this.minInterval = minInterval;
        this.allDuration = allDuration;
    }

    /**
     * 单击监听，点击次数为1
     */
    public MultiClickListener() {
        this(1);
    }

    /**
     * 默认两次点击的时间间隔为500ms，连续点击的总时间为1000ms，多次点击次数为1次时为单击
     *
     * @param clickCount 点击的次数 clickCount等于1时是单击，单击会立即判断clickCount等于1时以下属性无效
     */
    public MultiClickListener(int clickCount) {
        this(clickCount, DEFAULT_INTERVAL, DEFAULT_DURATION);
    }

    @Override
    public void onClick(View v) {
        if (checkClickCount()) {
            LogUtils.info(TAG, "快速连续点击" + clickCount + "次完成！");
            // Clearing before the callback means the next click always begins a new run.
            reset();
            onMultiClick(v);
        }
    }

    /**
     * 判断点击次数是否达到设定点击次数
     */
    private boolean checkClickCount() {
        //判断点击的次数，如果为1，立即执行单击操作
        if (clickCount == 1) {
            return true;
        }

        // Example with count 3, a 500 ms gap and a 1000 ms total: clicks at 0 and 400 give count
        // 2, while a click at 1000 has a 600 ms gap, so it restarts as the first click.
        long currentClickTime = System.currentTimeMillis();
        //开始点击
        if (firstClickTime == -1) {
            firstClickTime = currentClickTime;
            lastClickTime = currentClickTime;
        } else if (currentClickTime - lastClickTime > minInterval) {
            LogUtils.error(TAG, "两次点击的时间间隔大于最小时间间隔，开始重新计算点击次数！");
            //重新开始计算点击
            reset();
            firstClickTime = currentClickTime;
        } else if (currentClickTime - firstClickTime > allDuration) {
            LogUtils.error(TAG, "总点击最长时间超过指定的最长时间，开始重新计算点击次数！");
            //重新开始计算点击
            reset();
            // The total is checked only when the gap passed: with count 4, clicks at 0, 450, 900
            // and 1350 all pass the gap, but 1350 exceeds 1000, so that click starts over.
            firstClickTime = currentClickTime;
        }

        //记录每次的点击数
        recordClick();
        LogUtils.info(TAG, "当前点击次数：" + currentCount);

        //判断点击是否完成
        return currentCount >= clickCount;
    }

    /**
     * 重置恢复到一开始的状态，重新开始计算有效点击！
     */
    private void reset() {
        this.firstClickTime = -1;
        this.currentCount = 0;
        // Only firstClickTime == -1 marks a fresh run, so this 0 is overwritten before it is read.
        this.lastClickTime = 0;
    }

    /**
     * 记录每次点击的相关信息
     */
    private void recordClick() {
        currentCount++;
        lastClickTime = System.currentTimeMillis();
        // Subclasses see each step here, for example (2, 3) after the second of three clicks.
        onCountChanged(currentCount, clickCount);
    }

    /**
     * 有效多次点击完成后触发
     *
     * @param v
     */
    protected abstract void onMultiClick(View v);

    /***
     * 方便子类覆写实现其它功能，提示再次点击
     *
     * @param currentCount 当前的点击次数
     * @param clickCount   需要点击的次数
     */
    protected void onCountChanged(int currentCount, int clickCount) {

    }
}
