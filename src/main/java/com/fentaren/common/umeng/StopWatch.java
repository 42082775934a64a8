/*
 * Measures one wall-clock interval in milliseconds: start() clears both stamps and records the
 * start, stop() records the end, and consumeElapsed() returns their difference once, then clears
 * both so it cannot be reported twice.
 */
package com.fentaren.common.umeng;

public class StopWatch {


    private long startTime = 0;

    private long endTime = 0;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void start() {
        reset();
        startTime = now();
    }

    public long now() {
        return System.currentTimeMillis();
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void stop() {
        endTime = now();
    }

    public void reset() {
        startTime = 0;
        endTime = 0;
    }

    /**
     * get elapsed time and reset for future
     *
     * @return elapsed time in ms ,
     */
    public int consumeElapsed() {
        // Zero start means no start() since the last reset; an end not after the start also yields
        // 0 but leaves the stamps untouched.
        if (startTime == 0) {
            return 0;
        }

        if (endTime > startTime) {
            int used = (int) (endTime - startTime);
            reset();
            return used;
        } else {
            return 0;
        }
    }
}
