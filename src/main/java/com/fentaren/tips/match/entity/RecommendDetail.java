/*
 * Holds one recommendation as read from JSON: the publisher's profile and recent-form figures,
 * price and payment counts, state flags, share data, and a list of matches kept as MatcharryBean
 * items. The outer class and the nested bean are plain mutable holders with no logic. Values go in
 * through setters, or through Gson filling the fields directly, and come out unchanged.
 * @SerializedName annotations map several JSON keys onto fields with different names in the bean.
 * Both classes implement Serializable so an instance can be written with Java serialization.
 */
package com.fentaren.tips.match.entity;

import com.google.gson.annotations.SerializedName;
import com.fentaren.common.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

public class RecommendDetail implements Serializable {
    /**
     * Held as a double, unlike the int price, so a fractional value survives parsing.
     */
    private double amountOfRelief;

    /**推荐理由*/
    private String content;

    /**关注*/
    private int follow;

    /**
     * Kept as the String the source sends; this class neither parses nor checks it.
     */
    private String gameid;

    /**头像*/
    private String headImgPath;

    /**最近7场命中率*/
    private double hitRate7;

    /**最近7场命中场次*/
    private int hitnum7;

    /** 热度 */
    private int hotValue;

    /**连赢*/
    private int keephit;
    /**
     * Stored separately from keephit; nothing in this class relates the two values or checks one
     * against the other.
     */
    private int keephitmax;

    private int lastHit;

    private int lastPub;

    /**
     * Kept as the raw String from the source; it is not split or validated here.
     */
    private String lastTrend;

    private int level;

    /**
     * The JSON key is the field name matcharray. Gson fills this field directly, so parsing does
     * not depend on the differently named accessors getMatchArray and setMatcharry.
     */
    private List<MatcharryBean> matcharray;

    /**昵称*/
    private String nickid;
    private String orderid;

    /**
     * pay, paynum and price are independent ints; none of them is derived from the others in this
     * class.
     */
    private int pay;

    /**付费总人数*/
    private int paynum;

    /**方案金额*/
    private int price;

    private String projid;

    /**发布时间*/
    private String pubDate;

    /**最近7场发布场次*/
    private int pubnum7;

    private int refund;
    /**
     * result and the score field below are Strings, so any formatting in the source data is kept
     * verbatim.
     */
    private String result;

    /**最近7场回报率*/
    private double retRate7;

    /**
     * A separate field from retRate7; neither value is computed from the other here.
     */
    private double returnRate;

    /** 是否中奖 **/
    private boolean reward;

    private String score ;

    /**
     * special, state, type and ssbstate are raw int codes; their values are not checked or mapped
     * in this class.
     */
    private int special;
    private int state;
    /**方案标题*/
    private String title;

    /**
     * The spelling updatTime is also the JSON key read by Gson, so it must stay as it is for
     * parsing to keep filling this field.
     */
    private String updatTime;

    /**用户ID*/
    private String userid;

    /**
     阅读*/
    private int view;

    /** 是否对外公开 **/
    private boolean visible;

    private int type;

    /**
     * A long rather than an int, so values beyond the int range fit.
     */
    private long remainTime;

    private boolean ssbopen;

    private int ssbstate;
    /**
     * For Java serialization of this object to succeed, a non-null object held here must itself be
     * serializable at runtime.
     */
    private ShareEntity share;

    public double getAmountOfRelief() {
        return amountOfRelief;
    }

    public void setAmountOfRelief(double amountOfRelief) {
        this.amountOfRelief = amountOfRelief;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public boolean isSsbopen() {
        return ssbopen;
    }

    public void setSsbopen(boolean ssbopen) {
        this.ssbopen = ssbopen;
    }

    public int getSsbstate() {
        return ssbstate;
    }

    public void setSsbstate(int ssbstate) {
        this.ssbstate = ssbstate;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }

    public int getKeephitmax() {
        return keephitmax;
    }

    public void setKeephitmax(int keephitmax) {
        this.keephitmax = keephitmax;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public int getPaynum() {
        return paynum;
    }

    public void setPaynum(int paynum) {
        this.paynum = paynum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getKeephit() {
        return keephit;
    }

    public void setKeephit(int keephit) {
        this.keephit = keephit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public double getHitRate7() {
        return hitRate7;
    }

    public void setHitRate7(double hitRate7) {
        this.hitRate7 = hitRate7;
    }

    public int getHitnum7() {
        return hitnum7;
    }

    public void setHitnum7(int hitnum7) {
        this.hitnum7 = hitnum7;
    }

    public int getLastHit() {
        return lastHit;
    }

    public void setLastHit(int lastHit) {
        this.lastHit = lastHit;
    }

    public int getLastPub() {
        return lastPub;
    }

    public void setLastPub(int lastPub) {
        this.lastPub = lastPub;
    }

    public String getLastTrend() {
        return lastTrend;
    }

    public void setLastTrend(String lastTrend) {
        this.lastTrend = lastTrend;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickid() {
        return nickid;
    }

    public void setNickid(String nickid) {
        this.nickid = nickid;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProjid() {
        return projid;
    }

    public void setProjid(String projid) {
        this.projid = projid;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public int getPubnum7() {
        return pubnum7;
    }

    public void setPubnum7(int pubnum7) {
        this.pubnum7 = pubnum7;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public double getRetRate7() {
        return retRate7;
    }

    public void setRetRate7(double retRate7) {
        this.retRate7 = retRate7;
    }

    public double getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(double returnRate) {
        this.returnRate = returnRate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatTime() {
        return updatTime;
    }

    public void setUpdatTime(String updatTime) {
        this.updatTime = updatTime;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }


    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<MatcharryBean> getMatchArray() {
        return matcharray;
    }

    /**
     * Stores the caller's list reference as given. A null is accepted and later returned by
     * getMatchArray.
     */
    public void setMatcharry(List<MatcharryBean> matcharray) {
        this.matcharray = matcharray;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isReward() {
        return reward;
    }

    public void setReward(boolean reward) {
        this.reward = reward;
    }


    /**
     * Static, so it can be created and deserialized without an outer RecommendDetail. It
     * implements Serializable because the outer class holds a list of these.
     */
    public static class MatcharryBean implements Serializable {
        /**
         * The annotation repeats the field name, so the JSON key is the same as it would be
         * without it.
         */
        @SerializedName("sf")
        private String sf;
        private int cancel;

        /**
         * The JSON key state fills stateX; the accessors are getStateX and setStateX.
         */
        @SerializedName("state")
        private int stateX;
        private String position1;
        private String position2;

        @SerializedName("dxf")
        private String dxf;
        private String itemid;
        private String rqspf;


        private String gid;
        private String gn;
        private String hid;
        private String hn;

        private String spf   ;
        private String rq;

        /**
         * The JSON key positionrq fills yppk and the key yprq fills yppl, so these Java names do
         * not match their keys.
         */
        @SerializedName("positionrq")
        private String yppk;
        @SerializedName("yprq")
        private String yppl;

        @SerializedName("rfsf")
        private String rfsf;

        /**
         * Likewise, positiondxq fills dxqpk and ypdxq fills dxqpl.
         */
        @SerializedName("positiondxq")
        private String dxqpk;

        @SerializedName("ypdxq")
        private String dxqpl;

        private String lid;

        /*赛事的比分*/
        private String score;
        /*赛事的赛果数据选项*/
        private String code;

        /**
         * Starts at -1 rather than the int default 0. When Gson builds the bean through its no-arg
         * constructor and the JSON has no hit key, the value stays -1, so a missing value can be
         * told apart from a real 0.
         */
        private int hit = -1;

        /*联赛名称*/
        private String leagueName;
        /*赛事ID*/
        private String rid;
        /**开赛时间*/
        private long mt;
        private String name;

        public String getSf() {
            return sf;
        }

        public void setSf(String sf) {
            this.sf = sf;
        }

        public String getYppl() {
            return yppl;
        }

        public void setYppl(String yppl) {
            this.yppl = yppl;
        }

        public String getYppk() {
            return yppk;
        }

        public void setYppk(String yppk) {
            this.yppk = yppk;
        }

        public String getDxqpl() {
            return dxqpl;
        }

        public void setDxqpl(String dxqpl) {
            this.dxqpl = dxqpl;
        }

        public String getDxqpk() {
            return dxqpk;
        }

        public void setDxqpk(String dxqpk) {
            this.dxqpk = dxqpk;
        }

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }


        public int getCancel() {
            return cancel;
        }

        public void setCancel(int cancel) {
            this.cancel = cancel;
        }



        public String getPosition1() {
            return position1;
        }

        public void setPosition1(String position1) {
            this.position1 = position1;
        }

        public String getPosition2() {
            return position2;
        }

        public void setPosition2(String position2) {
            this.position2 = position2;
        }

        public String getRfsf() {
            return rfsf;
        }

        public void setRfsf(String rfsf) {
            this.rfsf = rfsf;
        }

        public String getDxf() {
            return dxf;
        }

        public void setDxf(String dxf) {
            this.dxf = dxf;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        /**
         * Returns -1 until a value is set or parsed, because of the field initializer.
         */
        public int getHit() {
            return hit;
        }

        public void setHit(int hit) {
            this.hit = hit;
        }

        public String getLeagueName() {
            return leagueName;
        }

        public void setLeagueName(String leagueName) {
            this.leagueName = leagueName;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public String getRqspf() {
            return rqspf;
        }

        public void setRqspf(String rqspf) {
            this.rqspf = rqspf;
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

        public String getHn() {
            return hn;
        }

        public void setHn(String hn) {
            this.hn = hn;
        }

        public String getGn() {
            return gn;
        }

        public void setGn(String gn) {
            this.gn = gn;
        }

        public long getMt() {
            return mt;
        }

        public void setMt(long mt) {
            this.mt = mt;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpf() {
            return spf;
        }

        public void setSpf(String spf) {
            this.spf = spf;
        }

        public int getStateX() {
            return stateX;
        }

        public void setStateX(int stateX) {
            this.stateX = stateX;
        }

        public String getRq() {
            return rq;
        }

        public void setRq(String rq) {
            this.rq = rq;
        }
    }

}
