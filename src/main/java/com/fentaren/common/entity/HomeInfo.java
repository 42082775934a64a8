/*
 * Gathers the home page payload. Notices, labels and banners each arrive wrapped in a nested
 * object, while the sports and digital plan pages, the match list and the news page sit beside
 * them. isRecommendsEmpty picks which recommendation page to test from a game type string. Every
 * field stays null until JSON or a setter fills it, so any reader must expect null.
 */
package com.fentaren.common.entity;

import android.text.TextUtils;

import com.fentaren.common.config.GameType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页 数据结构<br>
 *
 */
public class HomeInfo {

    @SerializedName("noticeList")
    private NoticeListBean noticeList;
    @SerializedName("labelList")
    private LabelListBean labelList;
    /**
     * The JSON key bannerList fills a field named homeBanners, and the getter and setter follow
     * the field name, not the key.
     */
    @SerializedName("bannerList")
    private BannerListBean homeBanners;
    private PageRecord<List<SportsExpertPlan>> sportsRecommends;
    private PageRecord<List<DigitalExpertPlan>> digitalRecommends;
    private List<MatchData> homeMatchs;
    private PageRecord<List<QuickNews>> quickNews;

    public NoticeListBean getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(NoticeListBean noticeList) {
        this.noticeList = noticeList;
    }

    public LabelListBean getLabelList() {
        return labelList;
    }

    public void setLabelList(LabelListBean labelList) {
        this.labelList = labelList;
    }

    public BannerListBean getHomeBanners() {
        return homeBanners;
    }

    public void setHomeBanners(BannerListBean homeBanners) {
        this.homeBanners = homeBanners;
    }

    public PageRecord<List<SportsExpertPlan>> getSportsRecommends() {
        return sportsRecommends;
    }

    public void setSportsRecommends(PageRecord<List<SportsExpertPlan>> sportsRecommends) {
        this.sportsRecommends = sportsRecommends;
    }

    public PageRecord<List<DigitalExpertPlan>> getDigitalRecommends() {
        return digitalRecommends;
    }

    public void setDigitalRecommends(PageRecord<List<DigitalExpertPlan>> digitalRecommends) {
        this.digitalRecommends = digitalRecommends;
    }

    public List<MatchData> getHomeMatchs() {
        return homeMatchs;
    }

    public void setHomeMatchs(List<MatchData> homeMatchs) {
        this.homeMatchs = homeMatchs;
    }

    public PageRecord<List<QuickNews>> getQuickNews() {
        return quickNews;
    }

    public void setQuickNews(PageRecord<List<QuickNews>> quickNews) {
        this.quickNews = quickNews;
    }

    /**
     * Compares the type with TextUtils.equals, which accepts null. For the sports or digital type
     * the result is true when the page, its data list or the list's items are missing. Any other
     * type returns false, which reports "not empty" without checking anything.
     */
    public boolean isRecommendsEmpty(String type) {
        if (TextUtils.equals(type, GameType.TYPE_SPORTS)) {
            return sportsRecommends == null || sportsRecommends.getDatas() == null || sportsRecommends.getDatas().isEmpty();
        } else if (TextUtils.equals(type, GameType.TYPE_DIGITAL)) {
            return digitalRecommends == null || digitalRecommends.getDatas() == null || digitalRecommends.getDatas().isEmpty();
        }
        return false;

    }

    /**
     * Each wrapper mirrors one nested JSON level, so notices arrive as an object that holds the
     * list: noticeList contains notice, which contains the items.
     */
    public static class NoticeListBean {
        private List<QuickNews> notice;

        public List<QuickNews> getNotice() {
            return notice;
        }

        public void setNotice(List<QuickNews> notice) {
            this.notice = notice;
        }
    }

    public static class LabelListBean {
        private List<HomeLabel> label;

        public List<HomeLabel> getLabel() {
            return label;
        }

        public void setLabel(List<HomeLabel> label) {
            this.label = label;
        }
    }

    public static class BannerListBean {
        private List<BannerInfo> banner;

        public List<BannerInfo> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerInfo> banner) {
            this.banner = banner;
        }
    }

}
