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

    /**
     * 应用配置：协议、客服、头像、分享图等
     */
    public static class AppConfigModel {
        private String maleAvatar;
        private String femaleAvatar;
        private String tucaoMaleAvatar;
        private String tucaoFemaleAvatar;
        private String appRegAgreement;
        private String tvRegAgreement;
        private String feedbackUrl;
        private String teamIntroduceUrl;
        private String appVipProtocolUrl;
        private String appCustomerServiceUrl;
        private String appHotline;
        private String TBAgreementUrl;
        private String virtualGiftAgreement;
        private String couponUrl;
        private String vipTitle;
        private ShareImgBean shareImg;

        public String getMaleAvatar() {
            return maleAvatar;
        }

        public String getFemaleAvatar() {
            return femaleAvatar;
        }

        public String getTucaoMaleAvatar() {
            return tucaoMaleAvatar;
        }

        public String getTucaoFemaleAvatar() {
            return tucaoFemaleAvatar;
        }

        public String getAppRegAgreement() {
            return appRegAgreement;
        }

        public String getTvRegAgreement() {
            return tvRegAgreement;
        }

        public String getFeedbackUrl() {
            return feedbackUrl;
        }

        public String getTeamIntroduceUrl() {
            return teamIntroduceUrl;
        }

        public String getAppVipProtocolUrl() {
            return appVipProtocolUrl;
        }

        public String getAppCustomerServiceUrl() {
            return appCustomerServiceUrl;
        }

        public String getAppHotline() {
            return appHotline;
        }

        public String getTBAgreementUrl() {
            return TBAgreementUrl;
        }

        public String getVirtualGiftAgreement() {
            return virtualGiftAgreement;
        }

        public String getCouponUrl() {
            return couponUrl;
        }

        public String getVipTitle() {
            return vipTitle;
        }

        public ShareImgBean getShareImg() {
            return shareImg;
        }
    }

    /**
     * 跑步与训练的分享图
     */
    public static class ShareImgBean {
        private java.util.List<ShareImgModel> runs;
        private java.util.List<ShareImgModel> trains;

        public java.util.List<ShareImgModel> getRuns() {
            return runs;
        }

        public java.util.List<ShareImgModel> getTrains() {
            return trains;
        }
    }

    /**
     * 一张分享图
     */
    public static class ShareImgModel {
        private String imgUrl;
    }

    /**
     * 可用域名及端口
     */
    public static class DomainBean {
        private String domain;
        private Integer port;

        public String getDomain() {
            return domain;
        }

        public Integer getPort() {
            return port;
        }

        @Override
        public String toString() {
            return domain + ":" + port;
        }
    }

    /**
     * 域名列表(app_domain.json)
     */
    public static class DomainResponse {
        private java.util.List<DomainBean> domains;

        public java.util.List<DomainBean> parseResult(com.google.gson.Gson gson) {
            return domains;
        }
    }

    /**
     * 版本更新信息；lastShowTime 为本地记录的上次提示时间
     */
    public static class UpdateInfoResponse {
        private int versionCode;
        private String versionName;
        private String url;
        private String desc;
        private boolean force;
        private long lastShowTime;

        public long getLastShowTime() {
            return lastShowTime;
        }

        public void setLastShowTime(long lastShowTime) {
            this.lastShowTime = lastShowTime;
        }

        @Override
        public String toString() {
            return "UpdateInfoResponse{versionCode=" + versionCode + ", versionName='" + versionName + "'}";
        }
    }
}
