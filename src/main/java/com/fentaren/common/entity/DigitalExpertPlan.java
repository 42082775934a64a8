/*
 * Read-only record of one expert plan for a numbered lottery game. It holds the author, the game
 * and period, recent publishing and hit statistics, pricing, a refund flag and a state. With no
 * setters, only parsing fills it.
 */
package com.fentaren.common.entity;

/**
 * 数字彩专家方案
 */
public class DigitalExpertPlan {

    private String projId;
    private String userId;
    private String userNick;
    private String userPhoto;
    private String gameId;
    private String period;
    private String title;
    private String playType;
    /**
     * lastHitRate arrives as its own value; it is not computed here from lastPub and lastHit.
     */
    private int lastPub;
    private int lastHit;
    private double lastHitRate;
    private int count;
    /**
     * Prices are doubles, so amounts such as 0.1 are held approximately and should be formatted
     * before display.
     */
    private double price;
    private double specialPrice;
    /**
     * refund and state are integer codes; this class defines no constants for them.
     */
    private int refund;
    private int state;
    /**
     * Kept as unparsed text.
     */
    private String pubDate;

    public String getProjId() {
        return projId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getGameId() {
        return gameId;
    }

    public String getPeriod() {
        return period;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayType() {
        return playType;
    }

    public int getLastPub() {
        return lastPub;
    }

    public int getLastHit() {
        return lastHit;
    }

    public double getLastHitRate() {
        return lastHitRate;
    }

    public int getCount() {
        return count;
    }

    public double getPrice() {
        return price;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public int getRefund() {
        return refund;
    }

    public int getState() {
        return state;
    }

    public String getPubDate() {
        return pubDate;
    }
}
