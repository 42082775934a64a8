/*
 * Models a response made of a code string and a data object. The data object holds a banner list
 * and a notice list, each wrapped in its own object with a single list field inside. The nested
 * classes are static, so each can be created on its own, without an enclosing instance, as a
 * field-by-field mapper needs. Every member is a plain getter or setter; nothing is checked or
 * derived, and any field never set stays null.
 */
package com.fentaren.common.entity;

import java.util.List;

public class Test {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors the data object. The two lists sit behind wrappers, so a caller goes
     * getData().getBannerList().getBanner() and must check each step for null.
     */
    public static class DataBean {

        private BannerListBean bannerList;
        private NoticeListBean noticeList;

        public BannerListBean getBannerList() {
            return bannerList;
        }

        public void setBannerList(BannerListBean bannerList) {
            this.bannerList = bannerList;
        }

        public NoticeListBean getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(NoticeListBean noticeList) {
            this.noticeList = noticeList;
        }

        public static class BannerListBean {
            /**
             * The getter hands back the same list reference the setter stored, so changes made
             * through either side are visible to the other.
             */
            private List<BannerBean> banner;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public void setBanner(List<BannerBean> banner) {
                this.banner = banner;
            }

            /**
             * One banner entry. It holds several image source strings under different keys beside
             * the link fields, and nothing here chooses among them.
             */
            public static class BannerBean {

                private String adSrc;
                private String iosSrc;
                private String iosSrc6;
                private String iosSrc6p;
                private String iosSrcIPhoneX;
                private String adLink;
                private String iosLink;
                /**
                 * evid, adLink and iosLink also appear in NoticeBean, so link-handling code can
                 * read the same three names from either entry type.
                 */
                private String evid;
                private String title;

                public String getAdSrc() {
                    return adSrc;
                }

                public void setAdSrc(String adSrc) {
                    this.adSrc = adSrc;
                }

                public String getIosSrc() {
                    return iosSrc;
                }

                public void setIosSrc(String iosSrc) {
                    this.iosSrc = iosSrc;
                }

                public String getIosSrc6() {
                    return iosSrc6;
                }

                public void setIosSrc6(String iosSrc6) {
                    this.iosSrc6 = iosSrc6;
                }

                public String getIosSrc6p() {
                    return iosSrc6p;
                }

                public void setIosSrc6p(String iosSrc6p) {
                    this.iosSrc6p = iosSrc6p;
                }

                public String getIosSrcIPhoneX() {
                    return iosSrcIPhoneX;
                }

                public void setIosSrcIPhoneX(String iosSrcIPhoneX) {
                    this.iosSrcIPhoneX = iosSrcIPhoneX;
                }

                public String getAdLink() {
                    return adLink;
                }

                public void setAdLink(String adLink) {
                    this.adLink = adLink;
                }

                public String getIosLink() {
                    return iosLink;
                }

                public void setIosLink(String iosLink) {
                    this.iosLink = iosLink;
                }

                public String getEvid() {
                    return evid;
                }

                public void setEvid(String evid) {
                    this.evid = evid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        public static class NoticeListBean {
            /**
             * Stays null until setNotice is called; nothing here replaces null with an empty list.
             */
            private List<NoticeBean> notice;

            public List<NoticeBean> getNotice() {
                return notice;
            }

            public void setNotice(List<NoticeBean> notice) {
                this.notice = notice;
            }

            /**
             * One notice entry: a desc text plus the same three link-related fields as BannerBean.
             */
            public static class NoticeBean {

                private String desc;
                private String evid;

                private String adLink;

                private String iosLink;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getEvid() {
                    return evid;
                }

                public void setEvid(String evid) {
                    this.evid = evid;
                }

                public String getAdLink() {
                    return adLink;
                }

                public void setAdLink(String adLink) {
                    this.adLink = adLink;
                }

                public String getIosLink() {
                    return iosLink;
                }

                public void setIosLink(String iosLink) {
                    this.iosLink = iosLink;
                }
            }
        }
    }
}
