/*
 * Read-only pair of lists, banners and moments; both getters return the stored lists, not copies.
 */
package com.lormevio.sports.fitness.data.response;

import java.util.List;

/**
 * 精选动态：轮播图与动态
 */
public class BestTimeLineModel {
    private List<BannerInfo> banners;
    private List<MomentInfo> moments;

    public List<BannerInfo> getBanners() {
        return banners;
    }

    public List<MomentInfo> getMoments() {
        return moments;
    }
}
