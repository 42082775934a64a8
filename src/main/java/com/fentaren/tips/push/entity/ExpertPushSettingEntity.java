/*
 * Holds one page of followed experts' push switches, plus paging counters and the global switch
 * value. Gson maps each ExpertPush's server keys to its fields through SerializedName. pushType is
 * the only field with a setter; the adapter uses it to keep the object in step when a switch is
 * flipped.
 */
package com.fentaren.tips.push.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 推单设置：关注专家的推送开关列表（分页）和总开关
 */
public class ExpertPushSettingEntity {
    private int currentPage;
    private int totalPage;
    private int total;
    /**
     * 总开关 1:开 0:关
     */
    private int pushType;
    private List<ExpertPush> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotal() {
        return total;
    }

    public int getPushType() {
        return pushType;
    }

    public List<ExpertPush> getList() {
        return list;
    }

    /**
     * 单个专家的推单设置
     */
    public static class ExpertPush {
        /**
         * Gson fills this from the "userid" key; the value is an int here, not a string.
         */
        @SerializedName("userid")
        private int userId;
        @SerializedName("nickid")
        private String nickName;
        @SerializedName("headpath")
        private String headPath;
        /**
         * 1:推送 0:不推送
         */
        @SerializedName("pushtype")
        private int pushType;

        public int getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPath() {
            return headPath;
        }

        public int getPushType() {
            return pushType;
        }

        /**
         * Lets the UI write the user's toggle back into the object, so a later rebind of the same
         * row shows the new state instead of the loaded one.
         */
        public void setPushType(int pushType) {
            this.pushType = pushType;
        }
    }
}
