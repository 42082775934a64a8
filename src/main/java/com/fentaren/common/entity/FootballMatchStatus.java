/*
 * Maps integer match-state codes to enum constants and sorts codes into finished, in progress or
 * not started.
 */
package com.fentaren.common.entity;

/**
 * 足球 比赛状态 定义
 *
 */
public enum FootballMatchStatus {
    上半场(1), 中场(2), 下半场(3), 加时(4), 点球(5), 已完赛(-1), 取消(-10), 待定(-11), 腰斩(-12), 中断(-13), 推迟(-14), 未开赛(0);

    private int value = 0;

    FootballMatchStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Any code outside the listed values falls back to 未开赛, so an unknown code such as 7 looks
     * like a match that has not started.
     */
    public static FootballMatchStatus getMatchStatus(int status) {
        switch (status) {
            case -14:
                return 推迟;
            case -13:
                return 中断;
            case -12:
                return 腰斩;
            case -11:
                return 待定;
            case -10:
                return 取消;
            case -1:
                return 已完赛;
            case 0:
                return 未开赛;
            case 1:
                return 上半场;
            case 2:
                return 中场;
            case 3:
                return 下半场;
            case 4:
                return 加时;
            case 5:
                return 点球;
            default:
                return 未开赛;
        }
    }

    public static boolean isFinishMatch(int status) {
        return status == -1;
    }

    /**
     * Codes 1 to 5 count as in progress. Codes -10 to -14 match none of the three checks.
     */
    public static boolean isOnGoingMatch(int status) {
        return status == 1 || status == 2 || status == 3 || status == 4 || status == 5;
    }

    public static boolean isUnStartMatch(int status) {
        return status == 0;
    }

}
