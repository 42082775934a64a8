/*
 * Carries a verification code type, a source, a mobile type and a signature message as plain bean
 * properties. The setters store values without checks, so unset ints read 0 and signMsg reads
 * null.
 */
package com.fentaren.tips.user.entity;

public class ForgetPwdPneResult {
    /**
     * 验证码类型
     */
    private int yzmType;
    /**
     * 来源
     */
    private int source;
    /**
     * 手机类别
     */
    private int mobileType;
    /**
     * 签名
     */
    private String signMsg;

    public int getYzmType() {
        return yzmType;
    }

    public void setYzmType(int yzmType) {
        this.yzmType = yzmType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getMobileType() {
        return mobileType;
    }

    public void setMobileType(int mobileType) {
        this.mobileType = mobileType;
    }

    public String getSignMsg() {
        return signMsg;
    }

    public void setSignMsg(String signMsg) {
        this.signMsg = signMsg;
    }
}
