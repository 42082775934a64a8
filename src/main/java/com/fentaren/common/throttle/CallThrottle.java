/*
 * Stores, for each id, the elapsed-realtime time of the last call it let through, in one static
 * map shared by all callers.
 */
package com.fentaren.common.throttle;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 按控件id防止快速重复点击: 同一id在间隔时间内的再次调用被拦截
 */
public class CallThrottle {

    private static final long INTERVAL = 1000;

    private static final SparseArray<Long> lastCallTimes = new SparseArray<>();

    /**
     * @return 同一id距上次放行不足1秒时返回true(本次调用应忽略)
     */
    public static synchronized boolean isFastClick(int id) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastCallTimes.get(id);
        // A blocked call does not update the stored time, so with calls at 0, 600 and 1100 ms the
        // second is blocked and the third passes.
        if (last != null && now >= last && now - last < INTERVAL) {
            return true;
        }
        lastCallTimes.put(id, now);
        return false;
    }
}
