/*
 * Wraps a login flag and the list of EquationMatch items read from the JSON key equationList.
 */
package com.fentaren.tips.event.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquationMatchEntity {

    @SerializedName("isLogin")
    private int isLogin;
    /**
     * 方程match列表
     */
    @SerializedName("equationList")
    private List<EquationMatch> equationMatches;

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public List<EquationMatch> getEquationMatches() {
        return equationMatches;
    }

    public void setEquationMatches(List<EquationMatch> equationMatches) {
        this.equationMatches = equationMatches;
    }

    /**
     * Treats a null list the same as an empty one, so a missing equationList key also returns
     * true; call this before iterating getEquationMatches.
     */
    public boolean isEquationEmpty() {
        return equationMatches == null || equationMatches.isEmpty();
    }


}
