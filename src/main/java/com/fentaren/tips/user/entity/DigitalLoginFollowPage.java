/*
 * Mutable holder that bundles followed experts and their plans for one page, together with an int
 * code and a desc string; every field has a plain getter and setter.
 */
package com.fentaren.tips.user.entity;

/**
 * 数字彩--已登录的关注页：关注的专家和方案
 */
public class DigitalLoginFollowPage {
    /**
     * Set independently of recommendList, so either one stays null if its setter is never called.
     */
    private DigitalFollowedExpert followedExpert;
    private DigitalRecommendList recommendList;
    private int code;
    private String desc;

    public DigitalFollowedExpert getFollowedExpert() {
        return followedExpert;
    }

    public void setFollowedExpert(DigitalFollowedExpert followedExpert) {
        this.followedExpert = followedExpert;
    }

    public DigitalRecommendList getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(DigitalRecommendList recommendList) {
        this.recommendList = recommendList;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
