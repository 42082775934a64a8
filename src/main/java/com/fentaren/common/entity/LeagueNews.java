/*
 * Parcelable league news item. The parcel constructor and writeToParcel move its five string
 * fields, id first, in one fixed order.
 */
package com.fentaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 联赛资讯, 正文 content 是 HTML
 */
public class LeagueNews implements Parcelable {

    private String id;
    private String title;
    private String thumbImage;
    private String displayTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getContent() {
        return content;
    }

    /**
     * Must mirror writeToParcel field for field. Long HTML content adds to the size of any Intent
     * that carries this object, and Binder transactions have a size limit.
     */
    protected LeagueNews(Parcel in) {
        id = in.readString();
        title = in.readString();
        thumbImage = in.readString();
        displayTime = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(thumbImage);
        dest.writeString(displayTime);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds instances through this when unparceling.
     */
    public static final Creator<LeagueNews> CREATOR = new Creator<LeagueNews>() {
        @Override
        public LeagueNews createFromParcel(Parcel in) {
            return new LeagueNews(in);
        }

        @Override
        public LeagueNews[] newArray(int size) {
            return new LeagueNews[size];
        }
    };
}
