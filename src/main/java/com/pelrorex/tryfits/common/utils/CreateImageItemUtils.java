/*
 * Holds ImageItem, a Parcelable that wraps one local image path so it can be put into an Intent or
 * Bundle.
 */
package com.pelrorex.tryfits.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地图片条目
 */
public class CreateImageItemUtils {

    public static class ImageItem implements Parcelable {
        private String imagePath;

        public ImageItem(String imagePath) {
            this.imagePath = imagePath;
        }

        protected ImageItem(Parcel in) {
            // Reads the single string in the order writeToParcel wrote it. Any added field must be
            // read and written in the same order on both sides.
            imagePath = in.readString();
        }

        public String getImagePath() {
            return imagePath;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imagePath);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * CREATOR is the static field Android looks up to rebuild ImageItem objects and arrays
         * from a Parcel.
         */
        public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
            @Override
            public ImageItem createFromParcel(Parcel in) {
                return new ImageItem(in);
            }

            @Override
            public ImageItem[] newArray(int size) {
                return new ImageItem[size];
            }
        };
    }
}
