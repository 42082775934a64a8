/*
 * Request body for third-party sign-in that can also cross Android component boundaries as a
 * Parcelable. Callers fill it through setters. writeToParcel flattens the seven fields, and the
 * Parcel constructor, reached through CREATOR, reads them back in the same order.
 */
package com.lormevio.sports.fitness.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrorex.tryfits.common.data.RequestDatas.DeviceData;

/**
 * 第三方登录(POST /sns)；channel: 2 微博, 3 QQ, 7 微信
 */
public class SNSRegisterRequest implements Parcelable {
    private String accessToken;
    private int channel;
    private String openId;
    private String name;
    private String avatar;
    private String expireTime;
    private DeviceData device;

    public SNSRegisterRequest() {
    }

    protected SNSRegisterRequest(Parcel in) {
        accessToken = in.readString();
        channel = in.readInt();
        openId = in.readString();
        name = in.readString();
        avatar = in.readString();
        expireTime = in.readString();
        // The cast is needed because readSerializable returns Serializable; writeSerializable
        // likewise requires DeviceData to be Serializable.
        device = (DeviceData) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly: two values, then channel, four
        // strings, then device. Reordering either side corrupts every later field.
        dest.writeString(accessToken);
        dest.writeInt(channel);
        dest.writeString(openId);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(expireTime);
        dest.writeSerializable(device);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty typed array.
     */
    public static final Creator<SNSRegisterRequest> CREATOR = new Creator<SNSRegisterRequest>() {
        @Override
        public SNSRegisterRequest createFromParcel(Parcel in) {
            return new SNSRegisterRequest(in);
        }

        @Override
        public SNSRegisterRequest[] newArray(int size) {
            return new SNSRegisterRequest[size];
        }
    };

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * avatar is the only field with a getter; the other fields can only be set from outside.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setDevice(DeviceData device) {
        this.device = device;
    }
}
