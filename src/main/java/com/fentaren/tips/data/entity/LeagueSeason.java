/*
 * Holds one season read from JSON: id, name and a current flag, all read-only. Implementing
 * IPickerViewData lets the picker label each row by calling getPickerViewText, which returns the
 * name.
 */
package com.fentaren.tips.data.entity;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

/**
 * One season of seasonList.json; the picker shows its name.
 */
public class LeagueSeason implements IPickerViewData {

    private String seasonId;
    private String seasonName;
    @SerializedName("isCurrent")
    private boolean isCurrent;

    public String getSeasonId() {
        return seasonId;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    @Override
    public String getPickerViewText() {
        return seasonName;
    }
}
