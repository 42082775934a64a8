/*
 * Holds one player's figures for a home or away side, with every value, including the counts, kept
 * as a String.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class FootballPlaydetialData {

    /**
     * type is a free string; no constant here fixes which values mark home or away.
     */
    private String type;//类型 主队 客队
    /**
     * Numbers are stored as strings, so parse them before any arithmetic; Integer.parseInt throws
     * NumberFormatException on null or non-digit text.
     */
    private String haoma;//队员号码
    private String name;//球员名字
    private String palyCount;//上场次数
    private String score;//进球总数
    private String zhugong;//助攻总数
    private String huangpai;//黄牌总数
    private String hongpai;//红牌总数

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getHaoma() {
        return haoma;
    }

    public void setHaoma(String haoma) {
        this.haoma = haoma;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The accessors keep the spelling palyCount, so callers must use getPalyCount and
     * setPalyCount.
     */
    public String getPalyCount() {
        return palyCount;
    }

    public void setPalyCount(String palyCount) {
        this.palyCount = palyCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getZhugong() {
        return zhugong;
    }

    public void setZhugong(String zhugong) {
        this.zhugong = zhugong;
    }

    public String getHuangpai() {
        return huangpai;
    }

    public void setHuangpai(String huangpai) {
        this.huangpai = huangpai;
    }

    public String getHongpai() {
        return hongpai;
    }

    public void setHongpai(String hongpai) {
        this.hongpai = hongpai;
    }
}
