/*
 * Response models, grouped as static nested classes, mostly private fields with getters that are
 * filled from outside these classes. Several models nest. AppConfigModel holds a ShareImgBean of
 * ShareImgModel lists. MomentModel holds CommentModel, UserSimpleInfo, RepostMomentModel and
 * AppVipInfo, and CommentModel refers back to itself through replyComment. A few setters let
 * callers change like, follow, favourite and comment state in place, and UpdateInfoResponse
 * carries a lastShowTime that callers set locally.
 */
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
        /**
         * Starts at -1, meaning no gender chosen yet, and keeps that value unless whatever fills
         * the object supplies another.
         */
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
        /**
         * The only field; getSourceUrl returns it as is, null if it was never filled.
         */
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
        /**
         * A primitive boolean, so an absent value reads as false rather than null.
         */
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
        /**
         * Default avatar URLs, split by gender, with separate tucao variants beside them; each is
         * a plain String that may be null.
         */
        private String maleAvatar;
        private String femaleAvatar;
        private String tucaoMaleAvatar;
        private String tucaoFemaleAvatar;
        /**
         * Agreement, feedback, team, VIP protocol, customer service and coupon links, plus the
         * hotline and VIP title, as unparsed Strings.
         */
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
        /**
         * A nested object that is null when absent, so callers of getShareImg must check it before
         * reading runs or trains.
         */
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
        /**
         * Separate image lists for runs and trains; either may be null instead of empty when the
         * data lacks it.
         */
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
        /**
         * The only field and it has no getter, so the URL cannot be read through this class's own
         * methods.
         */
        private String imgUrl;
    }

    /**
     * 可用域名及端口
     */
    public static class DomainBean {
        private String domain;
        /**
         * A boxed Integer, so a missing port stays null instead of 0.
         */
        private Integer port;

        public String getDomain() {
            return domain;
        }

        public Integer getPort() {
            return port;
        }

        @Override
        public String toString() {
            // Joins the two fields with a colon; e.g. domain "a" and port 8080 give "a:8080", and
            // a null port gives "a:null".
            return domain + ":" + port;
        }
    }

    /**
     * 域名列表(app_domain.json)
     */
    public static class DomainResponse {
        private java.util.List<DomainBean> domains;

        /**
         * Returns the domains field directly, which is null if it was never filled.
         */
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
        /**
         * The only field with both a getter and a setter; the other five fields here have neither.
         */
        private long lastShowTime;

        public long getLastShowTime() {
            return lastShowTime;
        }

        public void setLastShowTime(long lastShowTime) {
            this.lastShowTime = lastShowTime;
        }

        @Override
        public String toString() {
            // Prints only versionCode and versionName; url, desc, force and lastShowTime are left
            // out.
            return "UpdateInfoResponse{versionCode=" + versionCode + ", versionName='" + versionName + "'}";
        }
    }

    /**
     * 会员信息：勋章图片
     */
    public static class AppVipInfo {
        /**
         * Medal image entries as Strings; null when absent.
         */
        private java.util.List<String> medals;

        public java.util.List<String> getMedals() {
            return medals;
        }
    }

    /**
     * 点赞用户
     */
    public static class UserSimpleInfo {
        private String userId;
        private String userName;
        private String avatarUrl;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }

    /**
     * 转发的原动态
     */
    public static class RepostMomentModel {
        private String momentId;
        /**
         * Boxed, so a missing type stays null; unboxing a null result of getMomentType into an int
         * throws NullPointerException.
         */
        private Integer momentType;
        /**
         * Exposed through getDeleted rather than isDeleted; the same pattern holds for
         * CommentModel's deleted and canDeleted.
         */
        private boolean deleted;
        private String title;
        private String thumbUrl;
        private String userName;

        public String getMomentId() {
            return momentId;
        }

        public Integer getMomentType() {
            return momentType;
        }

        public boolean getDeleted() {
            return deleted;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getUserName() {
            return userName;
        }
    }

    /**
     * 评论；replyComment 为所回复的评论
     */
    public static class CommentModel {
        private String id;
        private String userId;
        private String userName;
        private String name;
        private String avatarUrl;
        private boolean appVip;
        /**
         * The field and its getter use appVipinfo with a lowercase "info", the same spelling
         * MomentModel uses; code that maps by name must match it exactly.
         */
        private AppVipInfo appVipinfo;
        private boolean self;
        private boolean canDeleted;
        private boolean deleted;
        private String content;
        private long createTime;
        private boolean liked;
        /**
         * A boxed Integer that may be null, so code that does arithmetic with getLikeCount must
         * check for null first.
         */
        private Integer likeCount;
        /**
         * Refers to its own type: a reply holds the comment it answers, and that comment may hold
         * another, so a walk along replyComment stops at null.
         */
        private CommentModel replyComment;
        /**
         * A plain int whose meaning is not defined here; setFollowStatus replaces it in place, and
         * it reads as 0 when absent.
         */
        private int followStatus;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean getAppVip() {
            return appVip;
        }

        public AppVipInfo getAppVipinfo() {
            return appVipinfo;
        }

        public boolean isSelf() {
            return self;
        }

        public boolean getCanDeleted() {
            return canDeleted;
        }

        public boolean getDeleted() {
            return deleted;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean getLiked() {
            return liked;
        }

        /**
         * The liked and likeCount setters are independent, so keeping the count in step with the
         * flag is up to the caller; e.g. setting liked true leaves likeCount unchanged.
         */
        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public CommentModel getReplyComment() {
            return replyComment;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }
    }

    /**
     * 动态详情：内容、点赞、评论、收藏、转发、运动数据
     */
    public static class MomentModel {
        private String id;
        private Integer type;
        private String userId;
        private String name;
        private String userName;
        private String avatarUrl;
        private boolean appVip;
        private AppVipInfo appVipinfo;
        /**
         * A boxed Boolean, unlike CommentModel's primitive self, so getSelf can return null; using
         * that null in a boolean condition throws NullPointerException.
         */
        private Boolean self;
        private boolean canDeleted;
        private int followStatus;
        private boolean liked;
        /**
         * likeCount, commentCount and favoritesCount are boxed and may be null; e.g.
         * setLikeCount(getLikeCount() + 1) throws NullPointerException when the count is null.
         */
        private Integer likeCount;
        /**
         * The liker list and the comment list may each be null when absent.
         */
        private java.util.List<UserSimpleInfo> likers;
        private Integer commentCount;
        /**
         * Embedded comments are stored apart from commentCount, and this class does not keep the
         * two in step; setCommentCount changes only the count.
         */
        private java.util.List<CommentModel> comments;
        private String content;
        private String title;
        private String subTitle;
        private String titleImg;
        private String titleUrl;
        private String img;
        private String imgSize;
        private String thumbUrl;
        private String shareUrl;
        /**
         * favorited and favoritesCount have separate setters, so a caller that toggles one must
         * update the other itself.
         */
        private boolean favorited;
        private Integer favoritesCount;
        private int teamMomentStatus;
        /**
         * The original moment of a repost, null when absent; its deleted flag marks an original
         * that no longer exists.
         */
        private RepostMomentModel repostMoment;
        /**
         * Workout totals stored as primitives, so absent values read as 0; totalDuration and
         * createTime are long, and the other two are int.
         */
        private int totalCalorie;
        private long totalDuration;
        private int totalTimes;
        private long createTime;

        public String getId() {
            return id;
        }

        public Integer getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public boolean getAppVip() {
            return appVip;
        }

        public AppVipInfo getAppVipinfo() {
            return appVipinfo;
        }

        public Boolean getSelf() {
            return self;
        }

        public boolean getCanDeleted() {
            return canDeleted;
        }

        public int getFollowStatus() {
            return followStatus;
        }

        public void setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
        }

        public boolean getLiked() {
            return liked;
        }

        public void setLiked(boolean liked) {
            this.liked = liked;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Integer likeCount) {
            this.likeCount = likeCount;
        }

        public java.util.List<UserSimpleInfo> getLikers() {
            return likers;
        }

        public Integer getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(Integer commentCount) {
            this.commentCount = commentCount;
        }

        public java.util.List<CommentModel> getComments() {
            return comments;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitleImg() {
            return titleImg;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public String getImg() {
            return img;
        }

        public String getImgSize() {
            return imgSize;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public boolean isFavorited() {
            return favorited;
        }

        public void setFavorited(boolean favorited) {
            this.favorited = favorited;
        }

        public Integer getFavoritesCount() {
            return favoritesCount;
        }

        public void setFavoritesCount(Integer favoritesCount) {
            this.favoritesCount = favoritesCount;
        }

        public int getTeamMomentStatus() {
            return teamMomentStatus;
        }

        public RepostMomentModel getRepostMoment() {
            return repostMoment;
        }

        public int getTotalCalorie() {
            return totalCalorie;
        }

        public long getTotalDuration() {
            return totalDuration;
        }

        public int getTotalTimes() {
            return totalTimes;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    /**
     * 广告
     */
    public static class AdModelResponse {
        private String id;
        /**
         * Primitive ints, so an absent type or position reads as 0.
         */
        private int type;
        private int position;
        /**
         * Link, image, avatar, nickname and title as plain Strings; each may be null.
         */
        private String url;
        private String imgUrl;
        private String avatarUrl;
        private String nickname;
        private String title;

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }

        public String getUrl() {
            return url;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 连续训练徽章
     */
    public static class keepTrainBadge {
        /**
         * The class name keepTrainBadge starts with a lowercase letter and is used as written;
         * absent days, title and show read as 0, null and false.
         */
        private int days;
        private String title;
        private boolean show;

        public int getDays() {
            return days;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShow() {
            return show;
        }
    }
}
