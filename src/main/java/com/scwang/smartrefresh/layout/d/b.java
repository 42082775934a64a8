package com.scwang.smartrefresh.layout.d;

/**
 * 安全执行的 Runnable
 */
public class b implements Runnable {
    public b(Runnable runnable, long delay) {
        this.b = runnable;
        this.a = delay;
    }
    public b(Runnable runnable) {
        this.b = runnable;
    }

    public long a;
    public Runnable b = null;
    @Override
    public void run() {
        // Throwables from the task are swallowed, and a NoClassDefFoundError is not even printed.
        try {
            if (b != null) {
                b.run();
                // Cleared only after a normal return, so a task that throws stays set and runs
                // again on the next call.
                b = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
