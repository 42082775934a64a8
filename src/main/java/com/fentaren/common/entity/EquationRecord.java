/*
 * Holds one record view that Gson builds from JSON: three integer maxima, two lists of MatchRate
 * entries and one list of LeagueRecord entries, plus checks that tell whether any record section
 * has content. MatchRate carries a publish count, a hit count, a rate and a label, and orders
 * itself by publish count so that a sorted list puts the largest count first. LeagueRecord only
 * holds per-league counts and text. No list is created here, so each stays null until JSON or a
 * setter supplies it.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 方程 记录项 视图对象
 *
 */
public class EquationRecord {

    /**
     * The three maxima keep whatever JSON or a setter gives them; nothing here derives them from
     * the lists.
     */
    @SerializedName("keepHitMax")
    private int keepHitMax;
    @SerializedName("leadRedMax")
    private int leadRedMax;
    @SerializedName("rateMax")
    private int rateMax;
    @SerializedName("matchHitList")
    private List<MatchRate> matchHitList;
    @SerializedName("matchRateList")
    private List<MatchRate> matchRateList;
    @SerializedName("leagueRecordList")
    private List<LeagueRecord> leagueRecordList;

    public int getKeepHitMax() {
        return keepHitMax;
    }

    public void setKeepHitMax(int keepHitMax) {
        this.keepHitMax = keepHitMax;
    }

    public int getRateMax() {
        return rateMax;
    }

    public void setRateMax(int rateMax) {
        this.rateMax = rateMax;
    }

    public int getLeadRedMax() {
        return leadRedMax;
    }

    public void setLeadRedMax(int leadRedMax) {
        this.leadRedMax = leadRedMax;
    }

    public List<MatchRate> getMatchHitList() {
        return matchHitList;
    }

    public void setMatchHitList(List<MatchRate> matchHitList) {
        this.matchHitList = matchHitList;
    }

    public List<MatchRate> getMatchRateList() {
        return matchRateList;
    }

    public void setMatchRateList(List<MatchRate> matchRateList) {
        this.matchRateList = matchRateList;
    }

    public List<LeagueRecord> getLeagueRecordList() {
        return leagueRecordList;
    }

    public void setLeagueRecordList(List<LeagueRecord> leagueRecordList) {
        this.leagueRecordList = leagueRecordList;
    }

    /**
     * True only when all three lists are null or empty, so one non-empty list of any kind makes it
     * false.
     */
    public boolean isRecordEmpty() {
        return (matchHitList == null || matchHitList.isEmpty())
                && (matchRateList == null || matchRateList.isEmpty())
                && (leagueRecordList == null || leagueRecordList.isEmpty());
    }

    /**
     * Runs the same test as isRecordEmpty but skips the league list, so a record that holds only
     * league entries still counts as rate-empty.
     */
    public boolean isRateRecordEmpty() {
        return (matchHitList == null || matchHitList.isEmpty())
                && (matchRateList == null || matchRateList.isEmpty());
    }

    public boolean isLeagueRecordEmpty() {
        return leagueRecordList == null || leagueRecordList.isEmpty();
    }

    /**
     * 联赛记录 视图对象
     */
    public static final class LeagueRecord {
        private String leagueId;
        private String leagueName;
        private int lastPub;
        private int lastHit;
        private String leagueRecord;

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public int getLastPub() {
            return lastPub;
        }

        public void setLastPub(int lastPub) {
            this.lastPub = lastPub;
        }

        public int getLastHit() {
            return lastHit;
        }

        public void setLastHit(int lastHit) {
            this.lastHit = lastHit;
        }

        public String getLeagueRecord() {
            return leagueRecord;
        }

        public void setLeagueRecord(String leagueRecord) {
            this.leagueRecord = leagueRecord;
        }
    }

    /**
     * 命中率 视图对象
     */
    public static final class MatchRate implements Comparable<MatchRate> {

        /**
         * 发推数
         */
        private int lastPub;
        /**
         * 命中数
         */
        private int lastHit;
        /**
         * 命中率
         */
        private float rate;
        /**
         * No constructor takes a label; only setLabel or JSON fills it.
         */
        private String label;

        public MatchRate() {

        }

        /**
         * The int rate widens to float and is stored as given; it is never worked out from lastHit
         * divided by lastPub.
         */
        public MatchRate(int lastPub, int lastHit, int rate) {
            this.lastPub = lastPub;
            this.lastHit = lastHit;
            this.rate = rate;
        }

        /**
         * 发推数
         */
        public int getLastPub() {
            return lastPub;
        }

        /**
         * 发推数
         */
        public void setLastPub(int lastPub) {
            this.lastPub = lastPub;
        }

        /**
         * 命中数
         */
        public int getLastHit() {
            return lastHit;
        }

        /**
         * 命中数
         */
        public void setLastHit(int lastHit) {
            this.lastHit = lastHit;
        }

        /**
         * 命中率
         */
        public float getRate() {
            return rate;
        }

        /**
         * 命中率
         */
        public void setRate(float rate) {
            this.rate = rate;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * 发推数从大到小排序
         *
         * @return 1表示逆序，-1 顺序,0不排序
         */
        @Override
        public int compareTo(MatchRate o) {
            // A null argument compares as equal instead of throwing.
            if (o == null) {
                return 0;
            }
            // Sorts by lastPub in descending order and by nothing else. With this.lastPub 5 and
            // o.lastPub 10 the result is 1, so the entry with 10 comes first. Equal counts return
            // 0 whatever lastHit or rate hold, so the sort in use decides the order of tied
            // entries.
            if (lastPub < o.lastPub) {
                return 1;
            } else if (lastPub > o.lastPub) {
                return -1;
            } else
                return 0;

        }
    }

}
