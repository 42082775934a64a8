/*
 * Pairs a groupName with its own list of LeagueIntegral rows; LeagueIntegralData keeps a list of
 * these in its integral field.
 */
package com.fentaren.tips.data.entity;

import java.util.List;

public class IntegralGroup {
    private String groupName;
    private List<LeagueIntegral> integralList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LeagueIntegral> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<LeagueIntegral> integralList) {
        this.integralList = integralList;
    }
}
