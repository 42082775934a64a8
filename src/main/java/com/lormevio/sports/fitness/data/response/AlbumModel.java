/*
 * Holds one album picture with an id, a full image URL and a thumbnail URL, and passes between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor move the three
 * strings in matching order.
 */
package com.lormevio.sports.fitness.data.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片
 */
public class AlbumModel implements Parcelable {
    private String id;
    private String imgUrl;
    private String thumbUrl;

    /**
     * This is the only constructor, and it reads from a Parcel. The order id, imgUrl, thumbUrl
     * must match writeToParcel.
     */
    protected AlbumModel(Parcel in) {
        id = in.readString();
        imgUrl = in.readString();
        thumbUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(imgUrl);
        dest.writeString(thumbUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild an AlbumModel from a parcel.
     */
    public static final Creator<AlbumModel> CREATOR = new Creator<AlbumModel>() {
        @Override
        public AlbumModel createFromParcel(Parcel in) {
            return new AlbumModel(in);
        }

        @Override
        public AlbumModel[] newArray(int size) {
            return new AlbumModel[size];
        }
    };
}
