/*
 * Extends TeamVSDetail with three string fields and defines three small cell holders, Jq, Rq and
 * Spf. Each holder pairs a display value with a state string and boolean flags for recommendation
 * and hit. Each has a short constructor that marks a special cell and a longer one for a normal
 * value cell. Callers set the remaining flags by writing the public fields directly.
 */
package com.fentaren.common.entity;

/**
 * 足球 赛事相关 数据结构
 *
 */
public class FootballVSDetail extends TeamVSDetail {

    private String rqspf;
    private String spf;
    private String rq;

    public String getRqspf() {
        return rqspf;
    }

    public void setRqspf(String rqspf) {
        this.rqspf = rqspf;
    }

    public String getSpf() {
        return spf;
    }

    public void setSpf(String spf) {
        this.spf = spf;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    public static class Jq {
        /**
         * 进球数
         */
        public String numberOfGoals;

        /**
         * 赔率 或 分析  跟着state
         */
        public String pl;


        /**
         * 赔率 状态
         */
        public String state;

        /**
         * 是否有推荐
         */
        public boolean isRecommend = false;

        /**
         * 是对赌中 ：是否命中
         */
        public boolean isHit = false;

        /**
         * 是否是命中率 位置（显示命中率）
         */
        public boolean isPosition = false;

        /**
         * The one-argument form marks the holder as the rate position cell and leaves pl and state
         * null.
         */
        public Jq(String numberOfGoals) {
            this.numberOfGoals = numberOfGoals;
            this.isPosition = true;
        }

        /**
         * The arguments come as pl, state, then the goal count, which is not the field order;
         * isPosition stays false.
         */
        public Jq(String pl, String state, String numberOfGoals) {
            this.pl = pl;
            this.numberOfGoals = numberOfGoals;
            this.state = state;
        }

    }

    public static class Rq {
        /**
         * 让球数
         */
        public String rq;

        /**
         * 赔率 或 分析  跟着state
         */
        public String pl;


        /**
         * 赔率 状态
         */
        public String state;

        /**
         * 是否有推荐
         */
        public boolean isRecommend = false;

        /**
         * 是对赌中 ：是否命中
         */
        public boolean isHit = false;

        /**
         * 是否是命中率 位置（显示命中率）
         */
        public boolean isPosition = false;

        public Rq(String rq) {
            this.rq = rq;
            this.isPosition = true;
        }

        /**
         * Follows the same pattern as Jq: pl and state first, the rq value last, and isPosition
         * left false.
         */
        public Rq(String pl, String state, String rq) {
            this.pl = pl;
            this.rq = rq;
            this.state = state;
        }
    }

    public static class Spf {

        /**
         * 分析 或 赔率
         */
        public String spf;
        /**
         * 相对于spf 赔率/分析，rq 不为null，则 相应的 让球赔率
         */
        public String rq;


        /**
         * 状态
         */
        public String state;

        /**
         * Sets isRq to false. The three-argument form sets it to true even when its rq argument is
         * null, so check isRq, not rq, to tell which constructor built the object.
         */
        public Spf(String spf, String state) {
            this.spf = spf;
            this.state = state;
            this.isRq = false;
        }

        public Spf(String spf, String state, String rq) {
            this.isRq = true;
            this.spf = spf;
            this.state = state;
            this.rq = rq;
        }

        /**
         * 相对于spf 赔率/分析，rq 不为null，则 相应的 让球赔率
         */
        public boolean isRq;

        /**
         * 是否有推荐
         */
        public boolean isRecommend = false;

        /**
         * 是对赌中 ：是否命中
         */
        public boolean isHit = false;

        /**
         * 是否是第一条数据
         */
        public boolean isFirst = false;

        /**
         * 有不同的纠分,不在重复写命中标志
         */
        public boolean hasMore = false;


    }


}
