/*
 * Parcelable bean with an id and a name. writeToParcel writes id then name, and the Parcel
 * constructor reads them back in that same order; any added field must be written and read at the
 * same position in both.
 */
package com.fentaren.tips.event.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 篮球指数的公司：id 与名称，经 Intent 传给指数详情页。
 */
public class PbpBBOddsCompany implements Parcelable {

    private String id;
    private String name;

    public PbpBBOddsCompany() {
    }

    protected PbpBBOddsCompany(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the object from a Parcel.
     */
    public static final Creator<PbpBBOddsCompany> CREATOR = new Creator<PbpBBOddsCompany>() {
        @Override
        public PbpBBOddsCompany createFromParcel(Parcel in) {
            return new PbpBBOddsCompany(in);
        }

        @Override
        public PbpBBOddsCompany[] newArray(int size) {
            return new PbpBBOddsCompany[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }
}
