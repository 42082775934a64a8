/*
 * Groups the match results under one key string, such as a date or a draw number; both the key and
 * the list are read through getters.
 */
package com.fentaren.tips.tools.entity;

import java.util.List;

/**
 * 赛果列表的一组比赛(按日期/期次分组)
 */
public class MatchListGroup {

    private String groupKey;

    private List<MatchData> matchDatas;

    public String getGroupKey() {
        return groupKey;
    }

    public List<MatchData> getMatchDatas() {
        return matchDatas;
    }
}
