/*
 * Write-only body for phone login: setters fill device, phone and pwd, and the class offers no
 * getters.
 */
package com.lormevio.sports.fitness.data.request;

import com.pelrorex.tryfits.common.data.RequestDatas.DeviceData;

/**
 * 手机号密码登录(POST /tokens)；pwd 为加密后的密码
 */
public class UserLoginRequest {
    private DeviceData device;
    private String phone;
    private String pwd;

    public void setDevice(DeviceData device) {
        this.device = device;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * pwd is stored exactly as given; no encryption happens in this class.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
