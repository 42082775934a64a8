/*
 * One named schedule group, filled by Gson, that a com.contrarywind picker can list by groupName
 * through getPickerViewText; dataList holds its ScheduleMatchGroup entries.
 */
package com.fentaren.tips.data.entity;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LeagueSchedule implements IPickerViewData {

    @SerializedName("groupName")
    private String groupName;
    @SerializedName("isCurrent")
    private boolean isCurrent;
    /**
     * Gson writes the key dataList; on reading, either dataList or dateList fills the field, so
     * both spellings of the response work.
     */
    @SerializedName(alternate = "dateList", value = "dataList")
    private List<ScheduleMatchGroup> dataList;
    @SerializedName("preLink")
    private String preLink;
    @SerializedName("lastLink")
    private String lastLink;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public List<ScheduleMatchGroup> getDataList() {
        return dataList;
    }

    public void setDataList(List<ScheduleMatchGroup> dataList) {
        this.dataList = dataList;
    }

    public String getPreLink() {
        return preLink;
    }

    public void setPreLink(String preLink) {
        this.preLink = preLink;
    }

    public String getLastLink() {
        return lastLink;
    }

    public void setLastLink(String lastLink) {
        this.lastLink = lastLink;
    }

    /**
     * Looks only at dataList; a group with a name but no matches still counts as empty.
     */
    public boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    @Override
    public String getPickerViewText() {
        return groupName;
    }

}
