/*
 * Pairs the banner list and the notice list from HomeInfo into one object, which HomeTopAdapter
 * uses as its single data item.
 */
package com.fentaren.tips.app.tips.entity;

import com.fentaren.common.entity.HomeInfo;

public class HomeTop {
    /**
     * Banner数据
     */
    private HomeInfo.BannerListBean homeBanners;

    /**
     * 快讯数据
     */
    private HomeInfo.NoticeListBean noticeList;

    /**
     * Leaves both parts null. HomeTopAdapter reads both without null checks, so both must be set
     * before binding.
     */
    public HomeTop() {
    }

    public HomeTop(HomeInfo.BannerListBean homeBanners, HomeInfo.NoticeListBean noticeList) {
        this.homeBanners = homeBanners;
        this.noticeList = noticeList;
    }

    public HomeInfo.BannerListBean getHomeBanners() {
        return homeBanners;
    }

    public void setHomeBanners(HomeInfo.BannerListBean homeBanners) {
        this.homeBanners = homeBanners;
    }

    public HomeInfo.NoticeListBean getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(HomeInfo.NoticeListBean noticeList) {
        this.noticeList = noticeList;
    }
}
