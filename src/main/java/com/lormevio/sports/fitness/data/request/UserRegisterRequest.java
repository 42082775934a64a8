/*
 * Write-only registration body; four setters fill phone, pwd, SMS code and device, with no getters
 * or validation.
 */
package com.lormevio.sports.fitness.data.request;

import com.pelrorex.tryfits.common.data.RequestDatas.DeviceData;

/**
 * 手机号注册(POST /users)：短信验证码与加密后的密码
 */
public class UserRegisterRequest {
    private String phone;
    private String pwd;
    private String code;
    private DeviceData device;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * code is kept as a String, so leading zeros in the SMS code survive.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDevice(DeviceData device) {
        this.device = device;
    }
}
