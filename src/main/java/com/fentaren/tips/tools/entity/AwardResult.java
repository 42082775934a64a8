/*
 * Holds one draw result that is read from JSON through Gson and passed between Android components
 * as a Parcelable. Four fields carry @SerializedName keys, and the rest have none, so default Gson
 * naming uses the field name. All eight fields are Strings. writeToParcel and the Parcel
 * constructor move them in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.fentaren.tips.tools.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AwardResult implements Parcelable {

    @SerializedName("gid")
    private String gid;
    private String pid;
    private String name; //游戏名称
    private String code; //号码
    @SerializedName("awardtime")
    private String awardTime;

    @SerializedName(value = "trycode")
    private String tryCode; //试算号码

    @SerializedName(value = "endtime")
    private String endTime; //封盘时间
    private String state;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

    public String getTryCode() {
        return tryCode;
    }

    public void setTryCode(String tryCode) {
        this.tryCode = tryCode;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the read order in AwardResult(Parcel). A Parcel has no field
        // names, so swapping two lines here and not there shifts every later value into the wrong
        // field. Null strings survive the round trip.
        dest.writeString(this.gid);
        dest.writeString(this.pid);
        dest.writeString(this.name);
        dest.writeString(this.code);
        dest.writeString(this.awardTime);
        dest.writeString(this.tryCode);
        dest.writeString(this.endTime);
        dest.writeString(this.state);
    }

    public AwardResult() {
    }

    /**
     * Reads the eight strings in the same order that writeToParcel wrote them; it is protected so
     * that the Creator below can build instances from a Parcel.
     */
    protected AwardResult(Parcel in) {
        this.gid = in.readString();
        this.pid = in.readString();
        this.name = in.readString();
        this.code = in.readString();
        this.awardTime = in.readString();
        this.tryCode = in.readString();
        this.endTime = in.readString();
        this.state = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel AwardResult, including arrays
     * through newArray.
     */
    public static final Parcelable.Creator<AwardResult> CREATOR = new Parcelable.Creator<AwardResult>() {
        @Override
        public AwardResult createFromParcel(Parcel source) {
            return new AwardResult(source);
        }

        @Override
        public AwardResult[] newArray(int size) {
            return new AwardResult[size];
        }
    };
}
