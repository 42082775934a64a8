/*
 * Wraps one list of received gifts; getList returns it directly, not a copy.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 收到的礼物列表
 */
public class GiftsForTBBean {
    private List<GiftsForTBInfo> list;

    public List<GiftsForTBInfo> getList() {
        return list;
    }
}
