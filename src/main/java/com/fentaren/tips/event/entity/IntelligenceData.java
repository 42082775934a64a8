/*
 * Holds home and away lists of IntelligenceInfo, read from the JSON keys homeTeam and awayTeam
 * into fields named hostTeam and guestTeam.
 */
package com.fentaren.tips.event.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntelligenceData {

    @SerializedName("homeTeam")
    private List<IntelligenceInfo> hostTeam;
    @SerializedName("awayTeam")
    private List<IntelligenceInfo> guestTeam;

    public List<IntelligenceInfo> getHostTeam() {
        return hostTeam;
    }

    public void setHostTeam(List<IntelligenceInfo> hostTeam) {
        this.hostTeam = hostTeam;
    }

    public List<IntelligenceInfo> getGuestTeam() {
        return guestTeam;
    }

    public void setGuestTeam(List<IntelligenceInfo> guestTeam) {
        this.guestTeam = guestTeam;
    }

    /**
     * Returns true only when both sides are null or empty; for example, one away item with a null
     * home list gives false.
     */
    public boolean isEmpty(){
        return (hostTeam==null||hostTeam.isEmpty())&&(guestTeam==null||guestTeam.isEmpty());
    }
}
