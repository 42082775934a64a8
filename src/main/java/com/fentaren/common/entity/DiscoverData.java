package com.fentaren.common.entity;

/**
 * 发现页的一项服务; itemId 为 "1" 时是开奖信息, content 是开奖号码
 */
public class DiscoverData {

    private String itemId;
    private String title;
    private String subTitle;
    private String logoUrl;
    private String linkUrl;
    private String flag;
    private String content;
    private String eventId;
    private String group;
    private boolean showDivider;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getFlag() {
        return flag;
    }

    public String getContent() {
        return content;
    }

    public String getEventId() {
        return eventId;
    }

    public String getGroup() {
        return group;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }
}
