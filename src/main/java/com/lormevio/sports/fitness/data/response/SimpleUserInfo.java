/*
 * Holds a short user profile that can pass between Android components as a Parcelable. Setters
 * exist for userId, userName and avatar, while province, city and appVip are read-only.
 * writeToParcel and the Parcel constructor carry the six fields in one fixed order.
 */
package com.lormevio.sports.fitness.data.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户简要信息(点赞列表、组队)
 */
public class SimpleUserInfo implements Parcelable {
    private String userId;
    private String userName;
    private String avatar;
    private String province;
    private String city;
    private boolean appVip;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public boolean isAppVip() {
        return appVip;
    }

    /**
     * The public no-argument constructor leaves every field null or false until setters run.
     */
    public SimpleUserInfo() {
    }

    protected SimpleUserInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        province = in.readString();
        city = in.readString();
        // appVip travels as a byte: writeToParcel writes 1 or 0, and this line reads back true for
        // any nonzero byte.
        appVip = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order userId, userName, avatar, province, city, appVip must match the Parcel
        // constructor.
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(avatar);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeByte((byte) (appVip ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleUserInfo> CREATOR = new Creator<SimpleUserInfo>() {
        @Override
        public SimpleUserInfo createFromParcel(Parcel in) {
            return new SimpleUserInfo(in);
        }

        @Override
        public SimpleUserInfo[] newArray(int size) {
            return new SimpleUserInfo[size];
        }
    };
}
