package com.fentaren.tips.data.entity;

import com.fentaren.common.entity.MatchCommonData;

/**
 * A match of a schedule group; the group name and date are stamped on by the screen.
 * copy() hands the common match data to the match detail.
 */
public class ScheduleMatchData extends MatchCommonData {

    private String groupName;
    private String matchDate;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }
}
