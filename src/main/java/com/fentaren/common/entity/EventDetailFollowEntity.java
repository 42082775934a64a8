/*
 * Follow state for a match identified by gameid and itemid. Only sendType has a setter, so the
 * sender can tag the object before passing it on.
 */
package com.fentaren.common.entity;

/**
 * 比赛关注状态; sendType 是发出关注变化的列表
 */
public class EventDetailFollowEntity {

    private String gameid;
    private String itemid;
    private int type;
    private int sendType;

    public String getGameid() {
        return gameid;
    }

    public String getItemid() {
        return itemid;
    }

    public int getType() {
        return type;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }
}
