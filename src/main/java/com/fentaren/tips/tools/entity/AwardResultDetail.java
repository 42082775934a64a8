/*
 * A mutable holder for one draw's details. The draw number, sales, pool and times are flat
 * strings, and the prize tiers and football match results are kept as lists. Every field has a
 * plain getter and setter with no validation, so the caller fills it in field by field or a JSON
 * mapper fills it.
 */
package com.fentaren.tips.tools.entity;

import java.util.List;

/**
 * 一期开奖详情:开奖号码、销量、奖池、各奖项及足彩每场赛果
 */
public class AwardResultDetail {

    private String gid;
    private String pid;
    private String resultCode;
    /**
     * Sales and pool amounts are strings as received; format or parse them at display time.
     */
    private String totalSales;
    private String curretPool;
    private String auditTime;
    private String awardTime;
    private String endTime;
    private String tryCode;
    private String awardInfo;
    private String injectedInfo;
    /**
     * Has no initial value, so getAwardLevels returns null until it is set.
     */
    private List<AwardResultLevel> awardLevels;
    /**
     * Also starts as null, so callers must check before iterating the match results.
     */
    private List<AwardResultAgainst> awardAgainsts;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getTotalSales() {
        return totalSales;
    }

    public void setTotalSales(String totalSales) {
        this.totalSales = totalSales;
    }

    /**
     * The accessor names follow the field spelling, so renaming one side breaks the getter and
     * setter pairing.
     */
    public String getCurretPool() {
        return curretPool;
    }

    public void setCurretPool(String curretPool) {
        this.curretPool = curretPool;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTryCode() {
        return tryCode;
    }

    public void setTryCode(String tryCode) {
        this.tryCode = tryCode;
    }

    public String getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(String awardInfo) {
        this.awardInfo = awardInfo;
    }

    public String getInjectedInfo() {
        return injectedInfo;
    }

    public void setInjectedInfo(String injectedInfo) {
        this.injectedInfo = injectedInfo;
    }

    public List<AwardResultLevel> getAwardLevels() {
        return awardLevels;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here too.
     */
    public void setAwardLevels(List<AwardResultLevel> awardLevels) {
        this.awardLevels = awardLevels;
    }

    public List<AwardResultAgainst> getAwardAgainsts() {
        return awardAgainsts;
    }

    /**
     * Same as the prize levels: the reference is stored, not a copy.
     */
    public void setAwardAgainsts(List<AwardResultAgainst> awardAgainsts) {
        this.awardAgainsts = awardAgainsts;
    }
}
