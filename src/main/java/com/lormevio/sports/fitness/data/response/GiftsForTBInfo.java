/*
 * Holds one received gift's icon URL and count; total defaults to 0 if never assigned.
 */
package com.lormevio.sports.fitness.data.response;

/**
 * 收到的礼物
 */
public class GiftsForTBInfo {
    private String iconUrl;
    private int total;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTotal() {
        return total;
    }
}
