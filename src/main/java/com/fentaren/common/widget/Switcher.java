/*
 * Drives a LoopTextSwitcher on a timer: start or startDelayed posts a WHAT_SWITCH message, and
 * each delivery moves the view in mDirection and posts the next message after mIntervalMillis,
 * forming a self-rescheduling loop. pause sets the paused flag and removes the pending message;
 * the handler also checks the flag, so a message already dispatched does nothing. setSwitcherView
 * pauses the loop, so start must be called again after changing the view.
 */
package com.fentaren.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主动切换ViewSwitcher的工具类, 传入切换间隔毫秒数, 指定轮播方向,
 * 会按指定方向切换ViewSwitcher, 调pause()暂停切换
 */
public class Switcher {
    public static final int WHAT_SWITCH = 0;

    private Context mContext;
    private LoopTextSwitcher mSwitcherView;
    private int mIntervalMillis = 2000;
    private boolean paused;
    private Direction mDirection = Direction.NEXT;
    private SwitchHandler mHandler;

    public Switcher(Context ctx) {
        mContext = ctx;
    }

    public Switcher(Context ctx, LoopTextSwitcher switcherView, int intervalMillis) {
        mContext = ctx;
        mSwitcherView = switcherView;
        mIntervalMillis = intervalMillis;
    }

    public Switcher setInterval(int intervalMillis) {
        mIntervalMillis = intervalMillis;
        return this;
    }

    public Switcher setSwitcherView(LoopTextSwitcher switcherView) {
        pause();
        mSwitcherView = switcherView;
        return this;
    }

    /**
     * 切换方向
     *
     * @param direction
     * @return
     */
    public Switcher setDirection(Direction direction) {
        mDirection = direction;
        return this;
    }

    public int getItemCount() {
        if (mSwitcherView != null) {
            return mSwitcherView.getSwitcherCount();
        }
        return 0;
    }

    /**
     * 开始
     */
    public void start() {
        startDelayed(mIntervalMillis);
    }

    /**
     * With no switcher view, this only clears paused and schedules nothing. The handler is created
     * lazily on the first call and binds to the calling thread's Looper, so that first call must
     * come from a thread that has one.
     */
    public void startDelayed(long delayMillis) {
        paused = false;
        if (mSwitcherView != null) {
            if (mHandler == null) {
                mHandler = new SwitchHandler(this);
            }
            scheduleNext(delayMillis);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 暂停切换
     */
    public void pause() {
        paused = true;
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_SWITCH);
        }
    }

    public void showNext() {
        if (mSwitcherView != null) {
            mSwitcherView.next();
        }
    }

    public void showPrevious() {
        if (mSwitcherView != null) {
            mSwitcherView.previous();
        }
    }

    /**
     * Removing before sending keeps at most one pending message, so repeated start calls restart
     * the countdown instead of speeding up the loop.
     */
    private void scheduleNext(long delayMillis) {
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_SWITCH);
            mHandler.sendEmptyMessageDelayed(WHAT_SWITCH, delayMillis);
        }
    }

    /**
     * Holds the Switcher weakly so queued messages do not keep it reachable; once it is collected,
     * messages are dropped and the loop ends.
     */
    private static class SwitchHandler extends Handler {
        private final WeakReference<Switcher> mSwitcherRef;

        public SwitchHandler(Switcher switcher) {
            mSwitcherRef = new WeakReference<>(switcher);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_SWITCH) {
                Switcher outer = mSwitcherRef.get();
                if (outer != null && !outer.paused) {
                    if (outer.mDirection == Direction.NEXT) {
                        outer.showNext();
                    } else if (outer.mDirection == Direction.PREVIOUS) {
                        outer.showPrevious();
                    }
                    // Rescheduling reads the current interval, so setInterval applies from the
                    // next tick; with the default 2000 ms, the view advances every two seconds.
                    outer.scheduleNext(outer.mIntervalMillis);
                }
            }
        }
    }

    public enum Direction {
        NEXT, PREVIOUS
    }
}
