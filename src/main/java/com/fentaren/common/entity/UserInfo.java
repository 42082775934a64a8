/*
 * Holds a user's profile as read from JSON: nick, head image path and status, balance, coupon
 * count, custom id, phone and a display flag. @Keep tells shrinking tools to leave the class
 * intact, which matters because Gson finds these fields by reflection. Several Java names differ
 * from their JSON keys, such as headPath for headImgPath and nickId for nickid, so only the
 * annotations must match the incoming keys.
 */
package com.fentaren.common.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserInfo {

    @SerializedName("nickid")
    private String nickId;                  //昵称
    @SerializedName("headImgPath")
    private String headPath;                //头像
    @SerializedName("headImgStatus")
    private String headStatus;              //头像状态
    /**
     * Held as double, so fractional amounts survive, as in UserLoginResult.
     */
    @SerializedName("balance")
    private double balance;                 //余额
    /**
     * A missing key leaves this at 0, and showOnline at false, the Java defaults. Those cannot be
     * told apart from an explicit 0 or false.
     */
    @SerializedName("couponNum")
    private int couponNum;                 //优惠券数量
    @SerializedName("customid")
    private String customId;                //customid
    @SerializedName("phone")
    private String phone;                   //手机号
    @SerializedName("showOnline")
    private boolean showOnline;             //显示当前在线人数

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getHeadStatus() {
        return headStatus;
    }

    public void setHeadStatus(String headStatus) {
        this.headStatus = headStatus;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


    /**
     * Named isShowOnline rather than getShowOnline, following the bean convention for boolean
     * properties.
     */
    public boolean isShowOnline() {
        return showOnline;
    }

    public void setShowOnline(boolean showOnline) {
        this.showOnline = showOnline;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }
}
