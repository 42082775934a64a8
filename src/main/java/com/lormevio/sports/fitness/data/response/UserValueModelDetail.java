package com.lormevio.sports.fitness.data.response;

/**
 * 财富或魅力等级详情
 */
public class UserValueModelDetail {
    private int curLevel;
    private int curValues;
    private int needValues;
    private String winRate;
    private int processBar;

    public int getCurLevel() {
        return curLevel;
    }

    public int getCurValues() {
        return curValues;
    }

    public int getNeedValues() {
        return needValues;
    }

    public String getWinRate() {
        return winRate;
    }

    public int getProcessBar() {
        return processBar;
    }
}
