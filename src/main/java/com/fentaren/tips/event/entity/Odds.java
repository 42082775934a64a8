/*
 * A mutable record for one odds entry: an identifier and stage, a flag read by isRq, three current
 * and three earlier values, three change values with a change time, the company name and id, two
 * return rates and two time strings. Every member is a String except the boolean flag, and each
 * has one getter and one setter that store and return it without checks or defaults, so any unset
 * field reads back as null. Several accessors use underscore names that differ from the fields
 * behind them.
 */
package com.fentaren.tips.event.entity;

public class Odds {
    private String mId;
    private String mStage;
    private boolean mIsRq;
    /**
     * The three change values pair with setSpChange_p1 to setSpChange_p3 and getSpChange_p1 to
     * getSpChange_p3; the m-prefixed field names do not match those accessor names.
     */
    private String mSpChangeP1;
    private String mSpChangeP2;
    private String mSpChangeP3;
    private String mSpChangeTime;
    /**
     * The new_p and old_p accessors, such as getNew_p1 and setOld_p2, map onto these camel-case
     * fields, so the values keep their slot numbers 1 to 3 across both sets.
     */
    private String newP1;
    private String newP2;
    private String newP3;
    private String oldP1;
    private String oldP2;
    private String oldP3;
    private String company;
    private String mRQCount;
    private String oldReturnRate;
    private String companyId;


    private String timestr;
    private String lastTime;

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getOldReturnRate() {
        return oldReturnRate;
    }

    public void setOldReturnRate(String oldReturnRate) {
        this.oldReturnRate = oldReturnRate;
    }

    public String getTimestr() {
        return timestr;
    }

    public void setTimestr(String timestr) {
        this.timestr = timestr;
    }

    /**
     * Stores the flag behind isRq; the field is false until this is called.
     */
    public void setRq(boolean isRq) {
        this.mIsRq = isRq;
    }

    public boolean isRq() {
        return mIsRq;
    }

    public void setStage(String stage) {
        this.mStage = stage;
    }

    public String getStage() {
        return mStage;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public void setSpChange_p1(String spChangeP1) {
        mSpChangeP1 = spChangeP1;
    }

    public String getSpChange_p1() {
        return mSpChangeP1;
    }

    public void setSpChange_p2(String spChangeP2) {
        mSpChangeP2 = spChangeP2;
    }

    public String getSpChange_p2() {
        return mSpChangeP2;
    }

    public void setSpChange_p3(String spChangeP3) {
        mSpChangeP3 = spChangeP3;
    }

    public String getSpChange_p3() {
        return mSpChangeP3;
    }

    public void setSpChange_time(String spChangeTime) {
        mSpChangeTime = spChangeTime;
    }

    public String getSpChange_time() {
        return mSpChangeTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOld_p1() {
        return oldP1;
    }

    public void setOld_p1(String old_p1) {
        this.oldP1 = old_p1;
    }

    public String getOld_p2() {
        return oldP2;
    }

    public void setOld_p2(String old_p2) {
        this.oldP2 = old_p2;
    }

    public String getOld_p3() {
        return oldP3;
    }

    public void setOld_p3(String old_p3) {
        this.oldP3 = old_p3;
    }

    public String getNew_p1() {
        return newP1;
    }

    public void setNew_p1(String new_p1) {
        this.newP1 = new_p1;
    }

    public String getNew_p2() {
        return newP2;
    }

    public void setNew_p2(String new_p2) {
        this.newP2 = new_p2;
    }

    public String getNew_p3() {
        return newP3;
    }

    public void setNew_p3(String new_p3) {
        this.newP3 = new_p3;
    }

    public String getRQCount() {
        return mRQCount;
    }

    public void setRQCount(String rQCount) {
        this.mRQCount = rQCount;
    }

    /**
     * Declared here between the accessors, apart from the other fields, and separate from
     * oldReturnRate; the two rates are set and read independently.
     */
    private String mReturnRate;

    public String getReturnRate() {
        return mReturnRate;
    }

    public void setReturnRate(String returnRate) {
        this.mReturnRate = returnRate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
