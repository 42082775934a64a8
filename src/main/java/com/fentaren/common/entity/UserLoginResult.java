/*
 * Holds the values returned by a login: appid, token, balance, head image path, nickid, phone and
 * customid. No field carries @SerializedName, so when JSON is mapped in by field name, the keys
 * must match these names exactly, and renaming a field changes what is read. Four of the names
 * match UserInfo's JSON keys: nickid, customid, headImgPath and phone.
 */
package com.fentaren.common.entity;

public class UserLoginResult {

    private String appid;
    private String token;
    /**
     * A double, as in UserInfo, so a JSON value with a fractional part fits.
     */
    private double balance;
    private String headImgPath;

    private String nickid;
    private String phone;
    private String customid;

    /**
     * Prints all seven fields, strings in single quotes and balance bare, so a balance of 12.5
     * appears as balance=12.5.
     */
    @Override
    public String toString() {
        return "UserLoginResult{" +
                "appid='" + appid + '\'' +
                ", token='" + token + '\'' +
                ", balance=" + balance +
                ", headImgPath='" + headImgPath + '\'' +
                ", nickid='" + nickid + '\'' +
                ", phone='" + phone + '\'' +
                ", customid='" + customid + '\'' +
                '}';
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public String getNickid() {
        return nickid;
    }

    public void setNickid(String nickid) {
        this.nickid = nickid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomid() {
        return customid;
    }

    public void setCustomid(String customid) {
        this.customid = customid;
    }
}
