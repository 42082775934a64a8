/*
 * One service entry on the discover page. group and showDivider are the only fields with setters,
 * so code can assign them after the object exists. The entry is Parcelable; its parcel form is
 * nine strings followed by one byte for showDivider.
 */
package com.fentaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发现页的一项服务; itemId 为 "1" 时是开奖信息, content 是开奖号码
 */
public class DiscoverData implements Parcelable {

    private String itemId;
    private String title;
    private String subTitle;
    private String logoUrl;
    private String linkUrl;
    private String flag;
    private String content;
    private String eventId;
    private String group;
    /**
     * False until setShowDivider is called.
     */
    private boolean showDivider;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getFlag() {
        return flag;
    }

    public String getContent() {
        return content;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGroup() {
        return group;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * Public no-argument constructor; the Parcel constructor is the only other one. It leaves
     * every string null and showDivider false.
     */
    public DiscoverData() {
    }

    /**
     * The read order must match writeToParcel exactly, or every later value shifts. For example,
     * swapping title and subTitle here would show each in the other's place.
     */
    protected DiscoverData(Parcel in) {
        itemId = in.readString();
        title = in.readString();
        subTitle = in.readString();
        logoUrl = in.readString();
        linkUrl = in.readString();
        flag = in.readString();
        content = in.readString();
        eventId = in.readString();
        group = in.readString();
        // The boolean travels as a byte: it is written as 1 or 0, and any non-zero byte reads back
        // as true.
        showDivider = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(logoUrl);
        dest.writeString(linkUrl);
        dest.writeString(flag);
        dest.writeString(content);
        dest.writeString(eventId);
        dest.writeString(group);
        // Must stay last to match the read order in the Parcel constructor.
        dest.writeByte((byte) (showDivider ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiscoverData> CREATOR = new Creator<DiscoverData>() {
        @Override
        public DiscoverData createFromParcel(Parcel in) {
            return new DiscoverData(in);
        }

        @Override
        public DiscoverData[] newArray(int size) {
            return new DiscoverData[size];
        }
    };
}
