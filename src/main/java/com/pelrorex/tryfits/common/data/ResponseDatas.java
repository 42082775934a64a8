package com.pelrorex.tryfits.common.data;

/**
 * 响应体
 */
public class ResponseDatas {

    /**
     * 登录、注册、刷新得到的token；gender为-1表示还未选择性别
     */
    public static class AccessTokenResponse {
        private String token;
        private String refreshToken;
        private int gender = -1;
        private String name;

        public String getToken() {
            return token;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public int getGender() {
            return gender;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 上传文件后的地址
     */
    public static class SourceResponse {
        private String sourceUrl;

        public String getSourceUrl() {
            return sourceUrl;
        }
    }

    /**
     * 保存到本地的用户信息
     */
    public static class UserInfoBean {
        private String userId;
        private String name;
        private String avatarUrl;
        private boolean appVip;

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean isAppVip() {
            return appVip;
        }
    }
}
