/*
 * Holds one match's pre-match data in separate host and guest halves: a league-table Rank for each
 * side, one shared history item, a rating item for each side and a list of recent Next rows for
 * each side. Every field is a plain mutable slot with no checks in its getter or setter, so any of
 * them may be null until set. Rank is the only type here with behaviour: isRankEmpty reports
 * whether a side's table entry carries no usable value.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.List;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, so code that
 * looks them up by name still finds them after a release build.
 */
@Keep
public class PbpBBMatchData {

    /**
     * s3 : 0
     * s0 : 0
     * j3 : 0.0
     * j0 : 0.0
     * status : -:-
     * rank : 20
     */


    /**
     * hname : 户科斯
     * gname : 湖科斯
     * c : 3-4
     * ss : [-][-][-][-][104]-
     */


    /*
    * 联赛排名数据
    * */
    private Rank mHostRank;
    /**
     * The guest rank is set and read on its own, so one side can be present while the other is
     * still null.
     */
    private Rank mGuestRank;
    /*
    * 历史交锋
    * */
    private PbpBBMatchDataItem mHistory;
    /*
    * 胜负评级
    * */
    private PbpBBMatchDataItem mHostJq;
    private PbpBBMatchDataItem mGuestJq;
    /*
    * 最近战绩
    * */
    private List<Next> mHostNext;
    /**
     * A null list and an empty list are stored exactly as given, and nothing here tells them
     * apart.
     */
    private List<Next> mGuestNext;

    public Rank getmHostRank() {
        return mHostRank;
    }

    public void setmHostRank(Rank mHostRank) {
        this.mHostRank = mHostRank;
    }

    public Rank getmGuestRank() {
        return mGuestRank;
    }

    public void setmGuestRank(Rank mGuestRank) {
        this.mGuestRank = mGuestRank;
    }

    public PbpBBMatchDataItem getmHistory() {
        return mHistory;
    }

    public void setmHistory(PbpBBMatchDataItem mHistory) {
        this.mHistory = mHistory;
    }

    public PbpBBMatchDataItem getmHostJq() {
        return mHostJq;
    }

    public void setmHostJq(PbpBBMatchDataItem mHostJq) {
        this.mHostJq = mHostJq;
    }

    public PbpBBMatchDataItem getmGuestJq() {
        return mGuestJq;
    }

    public void setmGuestJq(PbpBBMatchDataItem mGuestJq) {
        this.mGuestJq = mGuestJq;
    }

    public List<Next> getmHostNext() {
        return mHostNext;
    }

    public void setmHostNext(List<Next> mHostNext) {
        this.mHostNext = mHostNext;
    }

    public List<Next> getmGuestNext() {
        return mGuestNext;
    }

    public void setmGuestNext(List<Next> mGuestNext) {
        this.mGuestNext = mGuestNext;
    }

    /**
     * Keeps one team's table row as raw strings, so placeholders such as "-" are stored as they
     * arrive and are never converted.
     */
    public static class Rank {
        private String s3;
        private String s0;
        private String j3;
        private String j0;
        private String status;
        private String rank;
        private String tid;
        private String tname;

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getS3() {
            return s3;
        }

        public void setS3(String s3) {
            this.s3 = s3;
        }

        public String getS0() {
            return s0;
        }

        public void setS0(String s0) {
            this.s0 = s0;
        }

        public String getJ3() {
            return j3;
        }

        public void setJ3(String j3) {
            this.j3 = j3;
        }

        public String getJ0() {
            return j0;
        }

        public void setJ0(String j0) {
            this.j0 = j0;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        /**
         * True only when all six of s3, s0, j3, j0, status and rank are null, empty or exactly
         * "-"; any one real value makes it false. tid and tname are not checked, so a row with a
         * team name but no figures still counts as empty. Example: status "-:-" is neither empty
         * nor "-", so a row whose only content is "-:-" is not empty.
         */
        public boolean isRankEmpty() {
            return (TextUtils.isEmpty(s3) || "-".equals(s3)) &&
                    (TextUtils.isEmpty(s0) || "-".equals(s0)) &&
                    (TextUtils.isEmpty(j3) || "-".equals(j3)) &&
                    (TextUtils.isEmpty(j0) || "-".equals(j0)) &&
                    (TextUtils.isEmpty(status) || "-".equals(status)) &&
                    (TextUtils.isEmpty(rank) || "-".equals(rank));
        }
    }

    /**
     * Stores the two team names and the strings c and ss exactly as set, with no parsing or
     * checks.
     */
    public static class Next {
        private String hname;
        private String gname;
        private String c;
        private String ss;

        public String getSs() {
            return ss;
        }

        public void setSs(String ss) {
            this.ss = ss;
        }

        public String getHname() {
            return hname;
        }

        public void setHname(String hname) {
            this.hname = hname;
        }

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }

        public String getGname() {
            return gname;
        }

        public void setGname(String gname) {
            this.gname = gname;
        }
    }
}
