/*
 * Holds one process-wide scheduled thread pool of six core threads behind a lazily created
 * singleton, and wraps its submit and schedule calls.
 */
package com.fentaren.common.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ThreadPoolManager {
    private static final int POOL_SIZE = 6;
    private ScheduledExecutorService executor;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ThreadPoolManager instance;

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private ThreadPoolManager() {
        executor = Executors.newScheduledThreadPool(POOL_SIZE);
    }

    public ScheduledExecutorService getExecutor() {
        return executor;
    }

    public Future submit(Runnable command) {
        return executor.submit(command);
    }

    public ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        return executor.schedule(command, delay, unit);
    }

    /**
     * Runs at a fixed rate, with both initialDelay and delay taken in seconds, unlike schedule,
     * which takes its own TimeUnit.
     */
    public ScheduledFuture schedulePeriodic(Runnable command, long initialDelay, long delay) {
        return executor.scheduleAtFixedRate(command, initialDelay, delay, TimeUnit.SECONDS);
    }
}
