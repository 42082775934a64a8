/*
 * Holds one formula-calculator pick for a match, as Gson fills it from JSON. @SerializedName ties
 * each field to a key that can differ from the Java name, such as aiId, name, type and desc. The
 * nested StatisticalData groups three Statistical records under contentObj; each record is a
 * sample count plus win, tie and lose percentages. No method parses, checks or derives anything,
 * so callers read the coded strings and ints directly.
 */
package com.fentaren.tips.event.entity;

import com.google.gson.annotations.SerializedName;

public class EquationMatch {

    /**
     * 赛事id
     */
    @SerializedName("projId")
    private String projId;
    /**
     * 期数id
     */
    @SerializedName("itemId")
    private String itemId;
    /**
     * 方程计算器id
     */
    @SerializedName("aiId")
    private String equationId;
    /**
     * 倒计时
     */
    @SerializedName("remainingTimes")
    private long remainingTimes;
    /**
     * 浏览量
     */
    @SerializedName("look")
    private int look;
    /**
     * 主队让球球数
     */
    @SerializedName("rqNum")
    private int rqNum;
    /**
     * 比赛状态
     * 0=未开赛
     * 1=开赛
     * 2=已结束
     */
    @SerializedName("matchState")
    private int matchState;
    /**
     * 公式命中结果
     * 0=命中
     * 1=没命中
     * 2=结果未公布
     */
    @SerializedName("hitResult")
    private String hitResult;
    /**
     * 公式推荐
     * 0=负
     * 1=平
     * 3=胜
     */
    @SerializedName("recommendResult")
    private String recommendResult;
    /**
     * spf and rqspf are read from JSON keys of the same name and kept as raw strings; nothing here
     * splits or parses them.
     */
    @SerializedName("spf")
    private String spf;
    @SerializedName("rqspf")
    private String rqspf;
    /**
     * positionRq and positionDxq, like the yprq and ypdxq strings below, are stored exactly as
     * received and stay null when their key is absent.
     */
    @SerializedName("positionRq")
    private String positionRq;
    @SerializedName("positionDxq")
    private String positionDxq;
    @SerializedName("yprq")
    private String yprq;
    @SerializedName("ypdxq")
    private String ypdxq;
    /**
     * contentObj is null if the JSON lacks the key, so check it before calling getSpf, getYprq or
     * getYpdx on it.
     */
    @SerializedName("contentObj")
    private StatisticalData contentObj;
    /**
     * 方程算法名称 如： 正传20s
     */
    @SerializedName("name")
    private String equationName;
    /**
     * 0 = “单关（正传20s）”
     * 1 = “单关（反转20s）”
     * 2 = “单关（正传方差）”
     * 3 = “单关（反转方差）”
     * 4 = “单关（不让球 历史命中率7.6排名）”
     * 5 = “单关（让球 历史命中率7.6排名）”
     * 6 = “单关（双选 历史命中率3.9排名）”
     * 7 = “串关（不让球胜 历史命中率1.6排名）”
     * 8 = “串关（不让球平 历史命中率1.6排名）”
     * 9 = “串关（不让球负 历史命中率1.6排名）”
     * 10= “串关（让球胜 历史命中率1.4排名）”
     * 11= “串关（让球平 历史命中率1.4排名）”
     * 12= “串关（让球负 历史命中率1.4排名）”
     */
    @SerializedName("type")
    private String equationType;
    /**
     * 算法介绍
     */
    @SerializedName("desc")
    private String equationIntroduce;

    public String getProjId() {
        return projId;
    }

    public void setProjId(String projId) {
        this.projId = projId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * Returns the value Gson filled from the JSON key aiId, not from a key named equationId.
     */
    public String getEquationId() {
        return equationId;
    }

    public void setEquationId(String equationId) {
        this.equationId = equationId;
    }

    public String getEquationName() {
        return equationName;
    }

    public void setEquationName(String equationName) {
        this.equationName = equationName;
    }

    public String getEquationIntroduce() {
        return equationIntroduce;
    }

    public void setEquationIntroduce(String equationIntroduce) {
        this.equationIntroduce = equationIntroduce;
    }

    /**
     * The type codes are strings, so compare with "10", not 10; string order also puts "10" before
     * "2".
     */
    public String getEquationType() {
        return equationType;
    }

    public void setEquationType(String equationType) {
        this.equationType = equationType;
    }

    /**
     * The codes "0", "1" and "3" equal MatchEquationOption.LOSE, TIE and WIN, so a recommendation
     * can be matched to an option with equals.
     */
    public String getRecommendResult() {
        return recommendResult;
    }

    public void setRecommendResult(String recommendResult) {
        this.recommendResult = recommendResult;
    }

    /**
     * Returned exactly as Gson read it, as a long, with no unit conversion.
     */
    public long getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(long remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public String getSpf() {
        return spf;
    }

    public void setSpf(String spf) {
        this.spf = spf;
    }

    public String getRqspf() {
        return rqspf;
    }

    public void setRqspf(String rqspf) {
        this.rqspf = rqspf;
    }

    public String getPositionRq() {
        return positionRq;
    }

    public void setPositionRq(String positionRq) {
        this.positionRq = positionRq;
    }

    public String getPositionDxq() {
        return positionDxq;
    }

    public void setPositionDxq(String positionDxq) {
        this.positionDxq = positionDxq;
    }

    public String getYprq() {
        return yprq;
    }

    public void setYprq(String yprq) {
        this.yprq = yprq;
    }

    public String getYpdxq() {
        return ypdxq;
    }

    public void setYpdxq(String ypdxq) {
        this.ypdxq = ypdxq;
    }

    public int getLook() {
        return look;
    }

    public void setLook(int look) {
        this.look = look;
    }

    public int getRqNum() {
        return rqNum;
    }

    public void setRqNum(int rqNum) {
        this.rqNum = rqNum;
    }

    /**
     * A missing matchState key leaves 0, which is the same as the not-started code, so an absent
     * key can't be told apart from that state.
     */
    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    /**
     * Unlike hit below, this code is a string, so the hit value is "0", and the int 0 will not
     * compare equal to it.
     */
    public String getHitResult() {
        return hitResult;
    }

    public void setHitResult(String hitResult) {
        this.hitResult = hitResult;
    }

    /**
     * Gson binds by field, not by position, so this field maps from hit even though it sits after
     * the methods; a missing key leaves 0, which is the hit code.
     */
    @SerializedName("hit")
    private int hit;//方程命中  0=方案命中 1=方案没命中  2=结果未公布    ---针对外部数据导入方案命中

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public StatisticalData getContentObj() {
        return contentObj;
    }

    public void setContentObj(StatisticalData contentObj) {
        this.contentObj = contentObj;
    }

    /**
     * Groups three Statistical records; its JSON key ypdx differs from the outer ypdxq string key,
     * so the two are separate values.
     */
    public static final class StatisticalData {
        @SerializedName("spf")
        private Statistical spf;
        @SerializedName("yprq")
        private Statistical yprq;
        @SerializedName("ypdx")
        private Statistical ypdx;

        public Statistical getSpf() {
            return spf;
        }

        public void setSpf(Statistical spf) {
            this.spf = spf;
        }

        public Statistical getYprq() {
            return yprq;
        }

        public void setYprq(Statistical yprq) {
            this.yprq = yprq;
        }

        public Statistical getYpdx() {
            return ypdx;
        }

        public void setYpdx(Statistical ypdx) {
            this.ypdx = ypdx;
        }
    }

    /**
     * Nothing here checks that the three percentages add up to any total or that totalNum is above
     * zero; a missing key leaves 0 or 0.0.
     */
    public static final class Statistical {
        @SerializedName("totalNum")
        private int totalNum;
        @SerializedName("winPercent")
        private double winPercent;
        @SerializedName("tiePercent")
        private double tiePercent;
        @SerializedName("losePercent")
        private double losePercent;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public double getWinPercent() {
            return winPercent;
        }

        public void setWinPercent(double winPercent) {
            this.winPercent = winPercent;
        }

        public double getTiePercent() {
            return tiePercent;
        }

        public void setTiePercent(double tiePercent) {
            this.tiePercent = tiePercent;
        }

        public double getLosePercent() {
            return losePercent;
        }

        public void setLosePercent(double losePercent) {
            this.losePercent = losePercent;
        }
    }
}
