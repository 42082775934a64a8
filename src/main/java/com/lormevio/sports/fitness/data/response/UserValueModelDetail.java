/*
 * Read-only record of one level's progress: current level, current value, value needed, win rate
 * and progress bar, exposed through getters only.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 财富或魅力等级详情
 */
public class UserValueModelDetail {
    private String curLevel;
    private int curValues;
    /**
     * Kept as text, while curValues and processBar are ints, so callers get this value unparsed.
     */
    private String needValues;
    private String winRate;
    private int processBar;

    public String getCurLevel() {
        return curLevel;
    }

    public int getCurValues() {
        return curValues;
    }

    public String getNeedValues() {
        return needValues;
    }

    public String getWinRate() {
        return winRate;
    }

    public int getProcessBar() {
        return processBar;
    }
}
