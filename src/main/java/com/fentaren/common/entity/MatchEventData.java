/*
 * Holds the two event lists for one match, which Gson fills from the "home" and "guest" arrays
 * into hostEvent and guestEvent; either list is null when its key is missing.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * <p>
 * 赛况公告
 */
public class MatchEventData {

    @SerializedName("home")
    private List<MatchEvent> hostEvent;

    @SerializedName("guest")
    private List<MatchEvent> guestEvent;

    public List<MatchEvent> getHostEvent() {
        return hostEvent;
    }

    public void setHostEvent(List<MatchEvent> hostEvent) {
        this.hostEvent = hostEvent;
    }

    public List<MatchEvent> getGuestEvent() {
        return guestEvent;
    }

    public void setGuestEvent(List<MatchEvent> guestEvent) {
        this.guestEvent = guestEvent;
    }
}
