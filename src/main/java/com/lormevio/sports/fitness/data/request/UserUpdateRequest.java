/*
 * Write-only body for profile and password updates; any setter left uncalled leaves its field
 * null.
 */
package com.lormevio.sports.fitness.data.request;

/**
 * 修改用户信息(PUT /users)：昵称、头像；action 为2时凭短信验证码重设密码
 */
public class UserUpdateRequest {
    /**
     * Integer rather than int, so action stays null until setAction is called; setAction boxes the
     * int it receives.
     */
    private Integer action;
    private String phone;
    private String code;
    private String pwd;
    private String name;
    private String avatar;

    public void setAction(int action) {
        this.action = action;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
