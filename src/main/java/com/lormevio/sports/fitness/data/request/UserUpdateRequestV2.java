/*
 * Profile update holding only gender; the -1 initializer means a new instance reports unselected
 * until setGender runs.
 */
package com.lormevio.sports.fitness.data.request;

/**
 * 修改个人资料(PUT /v2/profiles)：性别 0 男 1 女，-1 未选
 */
public class UserUpdateRequestV2 {
    private int gender = -1;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
