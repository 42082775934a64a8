/*
 * Mutable tree of beans for one basketball live-stats payload: the top object holds three
 * sections, each built from nested static classes with plain getters and setters. Score carries
 * header and status strings plus one TeamData per side; Jcount carries a header and a list of
 * ten-column EveCount rows; Pcount carries a header and one EvPcount per group with its row
 * strings. No field is parsed or checked here, so every value stays the String it was given and
 * any section may be null.
 */
package com.fentaren.tips.event.entity;

import java.util.List;

/**
 * 篮球实况（score/count XML）：比分（score，主客队各节得分）、球队统计（jcount，c1..c10 对应表头 head）、
 * 球员统计（pcount，每队一组 rows，每行一名球员的逗号分隔数据）。
 */
public class PbpBBCountData {
    /**
     * The three sections are independent; each stays null until its setter runs.
     */
    private Score score;
    private Jcount jcount;
    private Pcount pcount;

    public Score getScore() {
        return score;
    }

    public void setScore(Score score) {
        this.score = score;
    }

    public Jcount getJcount() {
        return jcount;
    }

    public void setJcount(Jcount jcount) {
        this.jcount = jcount;
    }

    public Pcount getPcount() {
        return pcount;
    }

    public void setPcount(Pcount pcount) {
        this.pcount = pcount;
    }

    /**
     * Scoreboard section: two header and status pairs, the st string, and one row per team.
     */
    public static class Score {
        private String desc;
        /**
         * head and status form one pair and head1 and status1 a second, each kept as a raw string.
         */
        private String head;
        private String status;
        private String st;
        private String head1;
        private String status1;
        private TeamData hTeam;
        private TeamData gTeam;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public String getHead1() {
            return head1;
        }

        public void setHead1(String head1) {
            this.head1 = head1;
        }

        public String getStatus1() {
            return status1;
        }

        public void setStatus1(String status1) {
            this.status1 = status1;
        }

        /**
         * hTeam and gTeam share the TeamData shape; their accessors keep the lowercase h and g
         * prefix, as in gethTeam and setgTeam.
         */
        public TeamData gethTeam() {
            return hTeam;
        }

        public void sethTeam(TeamData hTeam) {
            this.hTeam = hTeam;
        }

        public TeamData getgTeam() {
            return gTeam;
        }

        public void setgTeam(TeamData gTeam) {
            this.gTeam = gTeam;
        }

        /**
         * One side's row: the team name, four period strings, three jiashi strings and the down
         * and up strings, all unparsed.
         */
        public static class TeamData {
            private String tName;
            /**
             * Period values are Strings, not ints, so any total or comparison needs parsing by the
             * caller.
             */
            private String first;
            private String second;
            private String third;
            private String four;
            private String jiashi1;
            private String jiashi2;
            private String jiashi3;
            private String down;
            private String up;

            /**
             * Accessor names keep the field's lowercase t prefix: gettName and settName.
             */
            public String gettName() {
                return tName;
            }

            public void settName(String tName) {
                this.tName = tName;
            }

            public String getFirst() {
                return first;
            }

            public void setFirst(String first) {
                this.first = first;
            }

            public String getSecond() {
                return second;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            public String getThird() {
                return third;
            }

            public void setThird(String third) {
                this.third = third;
            }

            public String getFour() {
                return four;
            }

            public void setFour(String four) {
                this.four = four;
            }

            public String getJiashi1() {
                return jiashi1;
            }

            public void setJiashi1(String jiashi1) {
                this.jiashi1 = jiashi1;
            }

            public String getJiashi2() {
                return jiashi2;
            }

            public void setJiashi2(String jiashi2) {
                this.jiashi2 = jiashi2;
            }

            public String getJiashi3() {
                return jiashi3;
            }

            public void setJiashi3(String jiashi3) {
                this.jiashi3 = jiashi3;
            }

            public String getDown() {
                return down;
            }

            public void setDown(String down) {
                this.down = down;
            }

            public String getUp() {
                return up;
            }

            public void setUp(String up) {
                this.up = up;
            }

        }
    }

    /**
     * Team-statistics section: a desc label, a head string and the rows it heads.
     */
    public static class Jcount {
        private String desc;
        /**
         * A single head string covers every row in counts.
         */
        private String head;
        /**
         * Null until set; its order is kept as supplied, one EveCount per row.
         */
        private List<EveCount> counts;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public List<EveCount> getCounts() {
            return counts;
        }

        public void setCounts(List<EveCount> counts) {
            this.counts = counts;
        }

        /**
         * A fixed ten-column row; a row with fewer columns leaves the remaining fields null, and
         * there is no field past c10 for further columns.
         */
        public static class EveCount {
            private String c1;
            private String c2;
            private String c3;
            private String c4;
            private String c5;
            private String c6;
            private String c7;
            private String c8;
            private String c9;
            private String c10;

            public String getC1() {
                return c1;
            }

            public void setC1(String c1) {
                this.c1 = c1;
            }

            public String getC2() {
                return c2;
            }

            public void setC2(String c2) {
                this.c2 = c2;
            }

            public String getC3() {
                return c3;
            }

            public void setC3(String c3) {
                this.c3 = c3;
            }

            public String getC4() {
                return c4;
            }

            public void setC4(String c4) {
                this.c4 = c4;
            }

            public String getC5() {
                return c5;
            }

            public void setC5(String c5) {
                this.c5 = c5;
            }

            public String getC6() {
                return c6;
            }

            public void setC6(String c6) {
                this.c6 = c6;
            }

            public String getC7() {
                return c7;
            }

            public void setC7(String c7) {
                this.c7 = c7;
            }

            public String getC8() {
                return c8;
            }

            public void setC8(String c8) {
                this.c8 = c8;
            }

            public String getC9() {
                return c9;
            }

            public void setC9(String c9) {
                this.c9 = c9;
            }

            public String getC10() {
                return c10;
            }

            public void setC10(String c10) {
                this.c10 = c10;
            }

        }
    }

    /**
     * Player-statistics section, shaped like Jcount but with each row kept as one whole string
     * instead of being split into fields.
     */
    public static class Pcount {
        private String desc;
        /**
         * head belongs to the whole section, not to each group, so the rows of every group share
         * it.
         */
        private String head;
        /**
         * One EvPcount per group, in the order of the list passed to the setter.
         */
        private List<EvPcount> pcounts;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public List<EvPcount> getPcounts() {
            return pcounts;
        }

        public void setPcounts(List<EvPcount> pcounts) {
            this.pcounts = pcounts;
        }

        /**
         * One group: desc labels it and pdata holds one string per player row, left unsplit.
         */
        public static class EvPcount {
            private String desc;
            /**
             * Each entry is a whole comma-separated row; splitting it and matching its parts to
             * the section head is left to the reader of this object.
             */
            private List<String> pdata;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<String> getPdata() {
                return pdata;
            }

            public void setPdata(List<String> pdata) {
                this.pdata = pdata;
            }

        }
    }
}
