/*
 * Adds to ExpertInfo a single playType string, which Gson reads from the lowercase JSON key
 * playtype.
 */
package com.fentaren.common.entity;

import com.google.gson.annotations.SerializedName;

public class DigitalExpertInfo extends ExpertInfo {

    @SerializedName("playtype")
    private String playType;

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }
}
