/*
 * A Parcelable event record with time, name and type strings plus up and down player names, whose
 * getters turn null into an empty string. The Parcel constructor and writeToParcel move time,
 * pName, eType and tType in the same fixed order, and CREATOR uses that constructor to rebuild an
 * instance, so changing the order on one side without the other scrambles the fields.
 */
package com.fentaren.tips.event.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class PBPEvent implements Parcelable {
    private String time;
    private String pName;
    private String eType;
    private String tType;
    private String mUpPlayer;// 上调整的球员
    private String mDownPlayer;// 下调整的球员

    public PBPEvent() {

    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; readString gives back
     * null for a null that was written, which the getters then map to "".
     */
    public PBPEvent(Parcel in) {
        time = in.readString();
        pName = in.readString();
        eType = in.readString();
        tType = in.readString();
    }

    public static final Creator<PBPEvent> CREATOR = new Creator<PBPEvent>() {
        @Override
        public PBPEvent createFromParcel(Parcel in) {
            return new PBPEvent(in);
        }

        @Override
        public PBPEvent[] newArray(int size) {
            return new PBPEvent[size];
        }
    };

    public String getTime() {
        return time == null ? "" : time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getpName() {
        return pName == null ? "" : pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String geteType() {
        return eType == null ? "" : eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public String gettType() {
        return tType == null ? "" : tType;
    }

    public void settType(String tType) {
        this.tType = tType;
    }

    public String getUpPlayer() {
        return mUpPlayer == null ? "" : mUpPlayer;
    }

    public void setUpPlayer(String upPlayer) {
        this.mUpPlayer = upPlayer;
    }

    public String getDownPlayer() {
        return mDownPlayer == null ? "" : mDownPlayer;
    }

    public void setDownPlayer(String downPlayer) {
        this.mDownPlayer = downPlayer;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(pName);
        dest.writeString(eType);
        dest.writeString(tType);
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
