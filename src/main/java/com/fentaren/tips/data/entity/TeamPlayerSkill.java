package com.fentaren.tips.data.entity;

import java.util.List;

/**
 * One stat category of a team or player ranking, with its ranked rows.
 */
public class TeamPlayerSkill {

    private String name;
    private List<TeamPlayer> datas;

    public String getName() {
        return name;
    }

    public List<TeamPlayer> getDatas() {
        return datas;
    }

    public boolean isEmpty() {
        return datas == null || datas.isEmpty();
    }
}
