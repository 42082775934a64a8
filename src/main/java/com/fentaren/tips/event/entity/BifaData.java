/*
 * Maps a JSON response with Gson, which fills the fields by name. A code, msg and extras envelope
 * wraps a payload under the key date. That payload holds one ElementBean of twelve string figures,
 * PageinfoBean paging counts and a list of ListBean rows. Each row holds up to three points, Fu,
 * Ping and Sheng, under the JSON keys 0, 1 and 3. Those three types implement IFormData and expose
 * their volume and a color resource, so code that takes IFormData can treat them alike.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.fentaren.tips.event.R;

import java.io.Serializable;
import java.util.List;

@Keep
public class BifaData implements Serializable {

    /**
     * The field is public and also has a getter and setter, and both paths read and write the same
     * field. The JSON key is date.
     */
    public DateBean date;
    /**
     * An int that stays 0 when the key is absent.
     */
    private int code;
    /**
     * code : 0
     * msg :
     * extras :
     */

    private String msg;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON has, such as a map, list,
     * string or number; callers must check the type before casting.
     */
    private Object extras;

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    /**
     * Every nested class implements Serializable too, so Java serialization can write the whole
     * tree that hangs off a BifaData.
     */
    public static class DateBean implements Serializable {
        /**
         * p1 : 2605.9
         * p1_hot : +39.6
         * p1_odds : 1,09
         * p1_profit : 16
         * p2 : 1029
         * p2_hot : -5.7
         * p2_odds : 8,7
         * p2_profit : 3
         * p3 : 1656
         * p3_hot : +0.6
         * p3_odds : 4,63
         * p3_profit : 6
         */

        private ElementBean element;
        /**
         * pagesize : 16
         * datacount : 16
         * page : 1
         * pagecount : 1
         */

        private PageinfoBean pageinfo;

        /**
         * Null when the key is absent; an empty JSON array gives an empty list instead.
         */
        private List<ListBean> list;

        /**
         * Prints the nested beans through their own toString; ElementBean overrides it, but
         * PageinfoBean and ListBean do not, so those two print as class name and hash.
         */
        @Override
        public String toString() {
            return "DateBean{" +
                    "element=" + element +
                    ", pageinfo=" + pageinfo +
                    ", list=" + list +
                    '}';
        }

        public ElementBean getElement() {
            return element;
        }

        public void setElement(ElementBean element) {
            this.element = element;
        }

        public PageinfoBean getPageinfo() {
            return pageinfo;
        }

        public void setPageinfo(PageinfoBean pageinfo) {
            this.pageinfo = pageinfo;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * All twelve values are Strings, so numbers reach callers as text; a comma decimal such as
         * the sample 1,09 fails Double.parseDouble and must be converted before any arithmetic.
         */
        public static class ElementBean implements Serializable  {
            private String p1;
            private String p1_hot;
            private String p1_odds;
            private String p1_profit;
            private String p2;
            private String p2_hot;
            private String p2_odds;
            private String p2_profit;
            private String p3;
            private String p3_hot;
            private String p3_odds;
            private String p3_profit;

            public String getP1() {
                return p1;
            }

            public void setP1(String p1) {
                this.p1 = p1;
            }

            public String getP1_hot() {
                return p1_hot;
            }

            public void setP1_hot(String p1_hot) {
                this.p1_hot = p1_hot;
            }

            public String getP1_odds() {
                return p1_odds;
            }

            public void setP1_odds(String p1_odds) {
                this.p1_odds = p1_odds;
            }

            public String getP1_profit() {
                return p1_profit;
            }

            public void setP1_profit(String p1_profit) {
                this.p1_profit = p1_profit;
            }

            public String getP2() {
                return p2;
            }

            public void setP2(String p2) {
                this.p2 = p2;
            }

            public String getP2_hot() {
                return p2_hot;
            }

            public void setP2_hot(String p2_hot) {
                this.p2_hot = p2_hot;
            }

            public String getP2_odds() {
                return p2_odds;
            }

            public void setP2_odds(String p2_odds) {
                this.p2_odds = p2_odds;
            }

            public String getP2_profit() {
                return p2_profit;
            }

            public void setP2_profit(String p2_profit) {
                this.p2_profit = p2_profit;
            }

            public String getP3() {
                return p3;
            }

            public void setP3(String p3) {
                this.p3 = p3;
            }

            public String getP3_hot() {
                return p3_hot;
            }

            public void setP3_hot(String p3_hot) {
                this.p3_hot = p3_hot;
            }

            public String getP3_odds() {
                return p3_odds;
            }

            public void setP3_odds(String p3_odds) {
                this.p3_odds = p3_odds;
            }

            public String getP3_profit() {
                return p3_profit;
            }

            public void setP3_profit(String p3_profit) {
                this.p3_profit = p3_profit;
            }

            @Override
            public String toString() {
                return "ElementBean{" +
                        "p1='" + p1 + '\'' +
                        ", p1_hot='" + p1_hot + '\'' +
                        ", p1_odds='" + p1_odds + '\'' +
                        ", p1_profit='" + p1_profit + '\'' +
                        ", p2='" + p2 + '\'' +
                        ", p2_hot='" + p2_hot + '\'' +
                        ", p2_odds='" + p2_odds + '\'' +
                        ", p2_profit='" + p2_profit + '\'' +
                        ", p3='" + p3 + '\'' +
                        ", p3_hot='" + p3_hot + '\'' +
                        ", p3_odds='" + p3_odds + '\'' +
                        ", p3_profit='" + p3_profit + '\'' +
                        '}';
            }
        }

        /**
         * A key absent from the JSON leaves its int at 0, so page 0 or pagecount 0 can mean a
         * missing value rather than a real count.
         */
        public static class PageinfoBean implements Serializable {
            private int pagesize;
            private int datacount;
            private int page;
            private int pagecount;

            public int getPagesize() {
                return pagesize;
            }

            public void setPagesize(int pagesize) {
                this.pagesize = pagesize;
            }

            public int getDatacount() {
                return datacount;
            }

            public void setDatacount(int datacount) {
                this.datacount = datacount;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPagecount() {
                return pagecount;
            }

            public void setPagecount(int pagecount) {
                this.pagecount = pagecount;
            }
        }

        public static class ListBean implements Serializable {
            /**
             * time : 1540465200
             * volumetotal : 26059
             */

            @SerializedName("0")
            private Fu fu;
            /**
             * time : 1540465200
             * volumetotal : 1029
             */

            @SerializedName("1")
            private Ping ping;
            /**
             * time : 1540465200
             * volumetotal : 1656
             */

            @SerializedName("3")
            private Sheng sheng;

            public Fu getFu() {
                return fu;
            }

            public void setFu(Fu fu) {
                this.fu = fu;
            }

            public Ping getPing() {
                return ping;
            }

            public void setPing(Ping ping) {
                this.ping = ping;
            }

            public Sheng getSheng() {
                return sheng;
            }

            public void setSheng(Sheng sheng) {
                this.sheng = sheng;
            }

            /**
             * Fu, Ping and Sheng share the same two fields and differ only in the color resource
             * they return.
             */
            public static class Fu implements IFormData, Serializable {
                private long time;
                private int volumetotal;

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public int getVolumetotal() {
                    return volumetotal;
                }

                public void setVolumetotal(int volumetotal) {
                    this.volumetotal = volumetotal;
                }

                /**
                 * Returns volumetotal unchanged, the same value as getVolumetotal.
                 */
                @Override
                public int getTradeVolume() {
                    return volumetotal;
                }

                /**
                 * Returns an R.color resource id, not a packed ARGB value; resolve it through a
                 * Context before painting with it.
                 */
                @Override
                public int getColorInt() {
                    return R.color.default_linechart_ks_color;
                }
            }

            /**
             * Ping is built the same way as Fu but returns its own color resource.
             */
            public static class Ping implements IFormData, Serializable {
                private long time;
                private int volumetotal;

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                public int getVolumetotal() {
                    return volumetotal;
                }

                public void setVolumetotal(int volumetotal) {
                    this.volumetotal = volumetotal;
                }

                @Override
                public int getTradeVolume() {
                    return volumetotal;
                }

                @Override
                public int getColorInt() {
                    return R.color.default_linechart_pj_color;
                }
            }

            /**
             * Sheng matches Fu and Ping except that its getVolumetotal returns a double.
             */
            public static class Sheng implements IFormData, Serializable{
                private long time;
                private int volumetotal;

                public long getTime() {
                    return time;
                }

                public void setTime(long time) {
                    this.time = time;
                }

                /**
                 * Widens the int field to double, so a stored 1656 comes back as 1656.0; Fu and
                 * Ping return int, and getTradeVolume here still returns the int.
                 */
                public double getVolumetotal() {
                    return volumetotal;
                }

                public void setVolumetotal(int volumetotal) {
                    this.volumetotal = volumetotal;
                }

                @Override
                public int getTradeVolume() {
                    return volumetotal;
                }

                @Override
                public int getColorInt() {
                    return R.color.default_linechart_zs_color;
                }
            }
        }
    }
}
