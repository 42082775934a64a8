/*
 * Holds four string arrays and two player strings, with getters that turn a missing array into an
 * empty one so callers can read lengths without null checks. isEmpty relies on those getters, and
 * toString joins only the hsfData entries.
 */
package com.fentaren.tips.event.entity;

import android.support.annotation.Keep;

@Keep
public class PBPBattleArrayData {
    private String[] gsfData;
    private String[] hsfData;
    private String[] htbData;
    private String[] gtbData;

    private String ZxPlayerA;
    private String ZxPlayerB;

    public String getZxPlayerA() {
        return ZxPlayerA;
    }

    public void setZxPlayerA(String zxPlayerA) {
        ZxPlayerA = zxPlayerA;
    }

    public String getZxPlayerB() {
        return ZxPlayerB;
    }

    public void setZxPlayerB(String zxPlayerB) {
        ZxPlayerB = zxPlayerB;
    }

    /**
     * Returns true only when all four arrays are null or zero-length; a single element in any
     * array, e.g. gtbData of length 1, makes it false.
     */
    public boolean isEmpty() {
        if (getHsfData().length <= 0
                && getGsfData().length <= 0
                && getHtbData().length <= 0
                && getGtbData().length <= 0) {
            return true;
        }
        return false;
    }

    public String[] getHsfData() {
        return hsfData == null ? new String[]{} : hsfData;
    }

    public void setHsfData(String[] hsfData) {
        this.hsfData = hsfData;
    }

    public String[] getGsfData() {
        return gsfData == null ? new String[]{} : gsfData;
    }

    public void setGsfData(String[] gsfData) {
        this.gsfData = gsfData;
    }

    public String[] getHtbData() {
        return htbData == null ? new String[]{} : htbData;
    }

    public void setHtbData(String[] htbData) {
        this.htbData = htbData;
    }

    public String[] getGtbData() {
        return gtbData == null ? new String[]{} : gtbData;
    }

    public void setGtbData(String[] gtbData) {
        this.gtbData = gtbData;
    }

    @Override
    public String toString() {
        // Concatenates hsfData elements with no separator, e.g. {"a","b"} gives "ab"; a null
        // element adds the text null, and a null array gives "".
        String data = "";
        if (this.hsfData != null) {
            for (int i = 0; i < this.hsfData.length; i++) {
                data += this.hsfData[i];
            }
        }
        return data;
    }
}
