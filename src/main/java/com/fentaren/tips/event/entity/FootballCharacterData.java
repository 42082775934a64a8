/*
 * Mutable two-field bean; type is an int code stored as given, with no check of its range here.
 */
package com.fentaren.tips.event.entity;

/**
 * 球队特点的一行：type 0/1 为擅长、2/3 为弱点、4 为性格，desc 为内容。
 */
public class FootballCharacterData {

    private int type;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
