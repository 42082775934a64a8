/*
 * Mutable bean for one group of basketball matches: a header with tid, desc and the c0 and c3
 * strings, and a list of Match rows. Each Match holds ten raw strings, from mname and mtime
 * through hname, gname, their hid and gid, score, rf, dx and result, with plain getters and
 * setters and no parsing.
 */
package com.fentaren.tips.event.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球分析的一组比赛（历史交锋或一队近期战绩）：desc 标题，c3 胜、c0 负的统计，以及比赛列表。
 */
public class PbpBBMatchDataItem {
    private String tid;
    /**
     * c0 and c3 are Strings, so counts taken from them need parsing; nothing here ties them to the
     * number of matches in matchList.
     */
    private String c0;
    private String c3;
    private String desc;
    /**
     * Starts as an empty list, so getMatchList returns null only after setMatchList is called with
     * null.
     */
    private List<Match> matchList = new ArrayList<>();

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getC0() {
        return c0;
    }

    public void setC0(String c0) {
        this.c0 = c0;
    }

    public String getC3() {
        return c3;
    }

    public void setC3(String c3) {
        this.c3 = c3;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<Match> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<Match> matchList) {
        this.matchList = matchList;
    }

    /**
     * One match row; every field starts null and changes only through its setter.
     */
    public static class Match {
        private String mname;
        private String mtime;
        private String hname;
        private String gname;
        private String score;
        private String rf;
        private String dx;
        private String hid;
        private String gid;
        /**
         * result is a String like the rest; no code here derives it from score.
         */
        private String result;

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getMtime() {
            return mtime;
        }

        public void setMtime(String mtime) {
            this.mtime = mtime;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getRf() {
            return rf;
        }

        public void setRf(String rf) {
            this.rf = rf;
        }

        public String getDx() {
            return dx;
        }

        public void setDx(String dx) {
            this.dx = dx;
        }

        public String getHid() {
            return hid;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

    }
}
