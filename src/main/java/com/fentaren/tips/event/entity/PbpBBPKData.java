/*
 * Groups three sections of pre-match comparison data, each a plain mutable holder with a
 * description string and nested rows. Tech and Absence each hold a single list of TechData or
 * AbsenceData rows. Pinfo nests two levels deep, Pinfo to PinfoData to PlayerData. Any field may
 * be null until set. Every type overrides toString, which calls its children's toString, so one
 * call on the root prints the whole tree for logging.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PbpBBPKData {
    /*
    * 球队技术统计
    * */
    private Tech                       mTeanData;
    /*
    * 球员战绩
    * */
    private Pinfo                      mPlayerData;
    /*
    * 伤停
    * */
    private Absence                    mInjuryData;

    public Tech getmTeanData() {
        return mTeanData;
    }

    public void setmTeanData(Tech mTeanData) {
        this.mTeanData = mTeanData;
    }

    public Pinfo getmPlayerData() {
        return mPlayerData;
    }

    public void setmPlayerData(Pinfo mPlayerData) {
        this.mPlayerData = mPlayerData;
    }

    public Absence getmInjuryData() {
        return mInjuryData;
    }

    public void setmInjuryData(Absence mInjuryData) {
        this.mInjuryData = mInjuryData;
    }

    /**
     * The concatenation calls each section's own toString, so the output nests Tech{...},
     * Pinfo{...} and Absence{...}; a null section prints as the text null rather than throwing.
     */
    @Override
    public String toString() {
        return "PbpBBPKData{" +
                "mTeanData=" + mTeanData +
                ", mPlayerData=" + mPlayerData +
                ", mInjuryData=" + mInjuryData +
                '}';
    }

    /**
     * The list field reuses the name mTeanData from the outer class, but its type is
     * List<TechData>, so the two getters with the same name return different types.
     */
    public static class Tech {
        private String           desc;
        private List<TechData> mTeanData;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<TechData> getmTeanData() {
            return mTeanData;
        }

        public void setmTeanData(List<TechData> mTeanData) {
            this.mTeanData = mTeanData;
        }

        @Override
        public String toString() {
            // desc is wrapped in single quotes and the list is printed by List.toString. Example:
            // Tech{desc='x', mTeanData=[TechData{...}]}. A null list prints as null without
            // quotes.
            return "Tech{" +
                    "desc='" + desc + '\'' +
                    ", mTeanData=" + mTeanData +
                    '}';
        }

        /**
         * Holds a title plus the two strings h and g as given; nothing here parses or compares
         * them.
         */
        public static class TechData {
            private String title;
            private String h;
            private String g;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getH() {
                return h;
            }

            public void setH(String h) {
                this.h = h;
            }

            public String getG() {
                return g;
            }

            public void setG(String g) {
                this.g = g;
            }

            @Override
            public String toString() {
                // Each value is printed in single quotes, so a null field shows as 'null', because
                // string concatenation turns null into the text null.
                return "TechData{" +
                        "title='" + title + '\'' +
                        ", h='" + h + '\'' +
                        ", g='" + g + '\'' +
                        '}';
            }
        }
    }

    /**
     * Adds a head string beside desc and holds groups of PinfoData, each with its own list of
     * PlayerData, so players are reached through two list levels.
     */
    public static class Pinfo {
        private String              desc;
        private String              head;
        private List<PinfoData>     pinfoDatas;

        public List<PinfoData> getPinfoDatas() {
            return pinfoDatas;
        }

        public void setPinfoDatas(List<PinfoData> pinfoDatas) {
            this.pinfoDatas = pinfoDatas;
        }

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

        @Override
        public String toString() {
            // Unlike the other sections, this prints the list before desc and head, so log lines
            // for Pinfo do not share the field order of Tech or Absence.
            return "Pinfo{" +
                    "pinfoDatas=" + pinfoDatas +
                    ", desc='" + desc + '\'' +
                    ", head='" + head + '\'' +
                    '}';
        }

        /**
         * A static nested class, so instances can be created and filled without any enclosing
         * Pinfo object.
         */
        public static class PinfoData {

            private String desc;
            private List<PlayerData> playerDatas;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public List<PlayerData> getPlayerDatas() {
                return playerDatas;
            }

            public void setPlayerDatas(List<PlayerData> playerDatas) {
                this.playerDatas = playerDatas;
            }

            @Override
            public String toString() {
                return "PinfoData{" +
                        "desc='" + desc + '\'' +
                        ", playerDatas=" + playerDatas +
                        '}';
            }

            /**
             * All six fields are raw strings, so values that look numeric stay text, and any of
             * them may be null if never set.
             */
            public static class PlayerData {

                private String pn;
                private String time;
                private String score;
                private String lb;
                private String zg;
                private String qd;

                public String getPn() {
                    return pn;
                }

                public void setPn(String pn) {
                    this.pn = pn;
                }

                public String getTime() {
                    return time;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getLb() {
                    return lb;
                }

                public void setLb(String lb) {
                    this.lb = lb;
                }

                public String getZg() {
                    return zg;
                }

                public void setZg(String zg) {
                    this.zg = zg;
                }

                public String getQd() {
                    return qd;
                }

                public void setQd(String qd) {
                    this.qd = qd;
                }

                @Override
                public String toString() {
                    // Prints all six fields quoted in declaration order, pn first and qd last.
                    return "PlayerData{" +
                            "pn='" + pn + '\'' +
                            ", time='" + time + '\'' +
                            ", score='" + score + '\'' +
                            ", lb='" + lb + '\'' +
                            ", zg='" + zg + '\'' +
                            ", qd='" + qd + '\'' +
                            '}';
                }
            }

        }
    }

    /**
     * Has the same desc, head and list shape as Pinfo, but only one level deep, holding
     * AbsenceData rows directly.
     */
    public static class Absence {
        /**
         * lb : false
         * hx : 骑士 (1人)
         * tx : 勒弗-怀亚特
         * rhyx : 膝伤
         * lbk : 快船 (1人)
         * pk : 沃特斯
         * hhyk : 伤病
         * hrzk : 腹股沟伤势
         */

        private String desc;
        private String head;
        private List<AbsenceData> absenceDatas;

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

        public List<AbsenceData> getAbsenceDatas() {
            return absenceDatas;
        }

        public void setAbsenceDatas(List<AbsenceData> absenceDatas) {
            this.absenceDatas = absenceDatas;
        }

        @Override
        public String toString() {
            return "Absence{" +
                    "desc='" + desc + '\'' +
                    ", head='" + head + '\'' +
                    ", absenceDatas=" + absenceDatas +
                    '}';
        }

        /**
         * Stores pn, tn and rea as given; a row can exist with any of them null.
         */
        public static class AbsenceData {
            private String pn;
            private String tn;
            private String rea;

            public String getPn() {
                return pn;
            }

            public void setPn(String pn) {
                this.pn = pn;
            }

            public String getTn() {
                return tn;
            }

            public void setTn(String tn) {
                this.tn = tn;
            }

            public String getRea() {
                return rea;
            }

            public void setRea(String rea) {
                this.rea = rea;
            }

            @Override
            public String toString() {
                return "AbsenceData{" +
                        "pn='" + pn + '\'' +
                        ", tn='" + tn + '\'' +
                        ", rea='" + rea + '\'' +
                        '}';
            }
        }
    }

}
