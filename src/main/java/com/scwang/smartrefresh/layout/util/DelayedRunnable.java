/*
 * Runs the wrapped Runnable at most once successfully and never lets its errors escape.
 */
package com.scwang.smartrefresh.layout.util;

/**
 * 安全执行的 Runnable
 */
public class DelayedRunnable implements Runnable {
    public DelayedRunnable(Runnable runnable, long delay) {
        this.runnable = runnable;
        this.delayMillis = delay;
    }
    public DelayedRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public long delayMillis;
    public Runnable runnable = null;
    @Override
    public void run() {
        try {
            if (runnable != null) {
                runnable.run();
                // Cleared only after a normal return, so later calls do nothing. If the task
                // throws, it stays set.
                runnable = null;
            }
        } catch (Throwable e) {
            // NoClassDefFoundError is swallowed silently; other throwables are printed.
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
