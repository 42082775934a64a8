/*
 * Parcelable news item for numbered lottery games, with title, content and time. The parcel
 * constructor and writeToParcel must handle the three strings in the same order.
 */
package com.fentaren.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数字彩资讯
 */
public class DigitalNews implements Parcelable {

    private String title;
    private String content;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    /**
     * Reads title, content and time in the order writeToParcel writes them. Adding a field means
     * changing both methods.
     */
    protected DigitalNews(Parcel in) {
        title = in.readString();
        content = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android calls it to rebuild instances from a Parcel, and newArray
     * gives typed arrays.
     */
    public static final Creator<DigitalNews> CREATOR = new Creator<DigitalNews>() {
        @Override
        public DigitalNews createFromParcel(Parcel in) {
            return new DigitalNews(in);
        }

        @Override
        public DigitalNews[] newArray(int size) {
            return new DigitalNews[size];
        }
    };
}
