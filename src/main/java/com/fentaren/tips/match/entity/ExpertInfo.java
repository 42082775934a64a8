/*
 * Plain data holder for one expert: identity and display text, follow state and follower count,
 * level and tags, current and longest hit streaks, and publish count, hit count, hit rate and
 * return rate over 7, 15 and 30 days, plus per-game Grade entries and share data. It only stores
 * values: every setter assigns its field directly and every getter returns it, so unset fields
 * read as 0, 0.0 or null. Nothing is validated or computed, so this class does not keep the counts
 * and the rates beside them consistent.
 */
package com.fentaren.tips.match.entity;

import com.fentaren.common.entity.ShareEntity;

import java.util.List;

/**
 * 专家实体类
 */
public class ExpertInfo {
    /**
     * 用户ID
     */
    private String userid;
    /**
     * 游戏ID
     */
    private String gameid;
    /**
     * 昵称
     */
    private String expertnick;
    /**
     * 专家介绍
     */
    private String introduce;
    /**
     * 上传照片的url
     */
    private String uploadphoto;
    /**
     * 是否关注专家
     */
    private int follow;

    /**
     * 粉丝数量
     */
    private int follownum;
    /**
     * 特殊标签
     */
    private int special;
    /**
     * 专家等级
     */
    private int level;

    /**
     * 类型
     */
    private int type;
    /**
     * 最新走势
     */
    private String lasttrend;
    /**
     * 最大连中
     */
    private int keephitmax;
    /**
     * 当前连中
     */
    private int keephit;
    /**
     * 近七天发布
     */
    private int pubnum7;
    /**
     * 近七天命中
     */
    private int hitnum7;
    /**
     * 七天命中率
     */
    private double hitRate7;
    /**
     * 七天回报率
     */
    private double retrate7;
    /**
     * 近十五天发布
     */
    private int pubnum15;
    /**
     * 近十五天命中
     */
    private int hitnum15;
    /**
     * 半个月命中率
     */
    private double hitRate15;
    /**
     * 半个月回报率
     */
    private double retrate15;
    /**
     * 近三十天发布
     */
    private int pubnum30;
    /**
     * 近三十天命中
     */
    private int hitnum30;
    /**
     * 一个月命中率
     */
    private double hitRate30;

    /**
     * 一个月回报率
     */
    private double retrate30;

    /**
     * Per-game statistics entries; the list is stored as given and is null until set, and
     * getGradeList returns this same reference, so callers that modify it change this object.
     */
    private List<Grade> gradeList;

    /**
     * Share data for the expert; null until setShare is called.
     */
    private ShareEntity share;

    public List<Grade> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<Grade> gradeList) {
        this.gradeList = gradeList;
    }
    /**
     * Grade is an inner, non-static class, so each instance holds a reference to an enclosing
     * ExpertInfo, and code must create it as info.new Grade(). Per game it carries a seven-day
     * subset of the outer statistics, plus lastpub and lasthit, which the outer class does not
     * have.
     */
    public class Grade{

        /**
         * Named gameId in camel case, whereas the outer class uses gameid.
         */
        private String gameId;

        private int pubnum7;

        private int hitnum7;

        /**
         * A double like the outer hitRate7; nothing here derives it from pubnum7 and hitnum7.
         */
        private double hitRate7;

        private int keephit;

        private int lastpub;

        private int lasthit;

        private int keephitmax;

        private String lasttrend;

        public double getHitRate7() {
            return hitRate7;
        }

        public void setHitRate7(double hitRate7) {
            this.hitRate7 = hitRate7;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public int getPubnum7() {
            return pubnum7;
        }

        public void setPubnum7(int pubnum7) {
            this.pubnum7 = pubnum7;
        }

        public int getHitnum7() {
            return hitnum7;
        }

        public void setHitnum7(int hitnum7) {
            this.hitnum7 = hitnum7;
        }

        public int getKeephit() {
            return keephit;
        }

        public void setKeephit(int keephit) {
            this.keephit = keephit;
        }

        public int getLastpub() {
            return lastpub;
        }

        public void setLastpub(int lastpub) {
            this.lastpub = lastpub;
        }

        public int getLasthit() {
            return lasthit;
        }

        public void setLasthit(int lasthit) {
            this.lasthit = lasthit;
        }


        /**
         * The accessor pair is named LastTrend while the field is lasttrend, so bean-style tools
         * that read getters see a property named lastTrend.
         */
        public String getLastTrend() {
            return lasttrend;
        }

        public void setLastTrend(String lasttrend) {
            this.lasttrend = lasttrend;
        }

        public int getKeephitmax() {
            return keephitmax;
        }

        public void setKeephitmax(int keephitmax) {
            this.keephitmax = keephitmax;
        }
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

    public int getKeephit() {
        return keephit;
    }

    public void setKeephit(int keephit) {
        this.keephit = keephit;
    }

    public void setKeephitmax(int keephitmax) {
        this.keephitmax = keephitmax;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Follower count as an int; nothing here prevents negative values.
     */
    public int getFollownum() {
        return follownum;
    }

    public void setFollownum(int follownum) {
        this.follownum = follownum;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getExpertnick() {
        return expertnick;
    }

    public void setExpertnick(String expertnick) {
        this.expertnick = expertnick;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUploadphoto() {
        return uploadphoto;
    }

    public void setUploadphoto(String uploadphoto) {
        this.uploadphoto = uploadphoto;
    }


    /**
     * follow is an int rather than a boolean, and nothing here limits it to 0 and 1.
     */
    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    /**
     * special and level are ints stored as given, with no range checked.
     */
    public int getSpecial() {
        return special;
    }

    public void setSpecial(int special) {
        this.special = special;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Named in camel case over the lower-case field lasttrend, as in Grade.
     */
    public String getLastTrend() {
        return lasttrend;
    }

    public void setLastTrend(String lasttrend) {
        this.lasttrend = lasttrend;
    }

    public int getPubnum7() {
        return pubnum7;
    }

    public void setPubnum7(int pubnum7) {
        this.pubnum7 = pubnum7;
    }

    public int getHitnum7() {
        return hitnum7;
    }

    public void setHitnum7(int hitnum7) {
        this.hitnum7 = hitnum7;
    }

    /**
     * Rates are plain doubles returned as set; no scale or range is enforced, and none is computed
     * from the counts.
     */
    public double getHitRate7() {
        return hitRate7;
    }

    public void setHitRate7(double hitRate7) {
        this.hitRate7 = hitRate7;
    }

    /**
     * getRetRate7 and the other return-rate accessors use RetRate while the fields are retrate7,
     * retrate15 and retrate30, so getter-based property names differ from the field names.
     */
    public double getRetRate7() {
        return retrate7;
    }

    public void setRetRate7(double retrate7) {
        this.retrate7 = retrate7;
    }

    public int getPubnum15() {
        return pubnum15;
    }

    public void setPubnum15(int pubnum15) {
        this.pubnum15 = pubnum15;
    }

    public int getHitnum15() {
        return hitnum15;
    }

    public void setHitnum15(int hitnum15) {
        this.hitnum15 = hitnum15;
    }

    public double getHitRate15() {
        return hitRate15;
    }

    public void setHitRate15(double hitRate15) {
        this.hitRate15 = hitRate15;
    }

    public double getRetRate15() {
        return retrate15;
    }

    public void setRetRate15(double retrate15) {
        this.retrate15 = retrate15;
    }

    public int getPubnum30() {
        return pubnum30;
    }

    public void setPubnum30(int pubnum30) {
        this.pubnum30 = pubnum30;
    }

    public int getHitnum30() {
        return hitnum30;
    }

    public void setHitnum30(int hitnum30) {
        this.hitnum30 = hitnum30;
    }

    public double getHitRate30() {
        return hitRate30;
    }

    public void setHitRate30(double hitRate30) {
        this.hitRate30 = hitRate30;
    }

    public double getRetRate30() {
        return retrate30;
    }

    public void setRetRate30(double retrate30) {
        this.retrate30 = retrate30;
    }

    /**
     * type is an int with no range or set of allowed values checked here.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
