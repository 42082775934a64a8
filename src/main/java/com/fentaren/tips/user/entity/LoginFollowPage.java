/*
 * Has the same shape as DigitalLoginFollowPage but uses the shared CommonSportsExpertList and
 * RecommendList types, plus an int code; all four fields have getters and setters.
 */
package com.fentaren.tips.user.entity;

import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.RecommendList;

/**
 * 竞彩--已登录的关注页：关注的专家和方案
 */
public class LoginFollowPage {
    private CommonSportsExpertList followedExpert;
    private RecommendList recommendList;
    private int code;
    /**
     * Named des rather than desc as in DigitalLoginFollowPage, so its accessors are getDes and
     * setDes.
     */
    private String des;

    public CommonSportsExpertList getFollowedExpert() {
        return followedExpert;
    }

    public void setFollowedExpert(CommonSportsExpertList followedExpert) {
        this.followedExpert = followedExpert;
    }

    public RecommendList getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(RecommendList recommendList) {
        this.recommendList = recommendList;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
