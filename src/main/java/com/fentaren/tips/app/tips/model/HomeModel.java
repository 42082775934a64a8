/*
 * Provides the home screen's data: a remote home-page request and a fixed list of entry labels.
 * fetchHomeInfo returns the Observable without subscribing, so the caller starts the request.
 * getHomeLabels builds four labels locally, each pairing a string resource, a local drawable and a
 * route path.
 */
package com.fentaren.tips.app.tips.model;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.HomeLabel;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.app.tips.api.HomeApi;
import com.fentaren.tips.app.tips.contract.HomeContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomeModel implements HomeContract.Model {

    @Override
    public Observable<BaseEntity<HomeInfo>> fetchHomeInfo() {
        // A HomeApi instance is requested from HttpManager on every call.
        return HttpManager.getInstance().createApi(HomeApi.class).fetchHomePage();
    }

    @Override
    public List<HomeLabel> getHomeLabels() {
        // A new list is built on each call; its order (free, expert, football, basketball) is the
        // order the four labels are added.
        List<HomeLabel> labels = new ArrayList<>();

        HomeLabel label1 = new HomeLabel();
        label1.setName(StringUtils.getString(R.string.str_match_free));
        label1.setLocalResId(R.drawable.icon_tips_home_free);
        // The link is a route path, not a web URL, for the free-match screen.
        label1.setLinkUrl("/match/free");
        labels.add(label1);

        HomeLabel label2 = new HomeLabel();
        label2.setName(StringUtils.getString(R.string.str_match_master));
        label2.setLocalResId(R.drawable.icon_tips_home_gao);
        label2.setLinkUrl("/match/gao");
        labels.add(label2);

        HomeLabel label3 = new HomeLabel();
        label3.setName(StringUtils.getString(R.string.str_match_football));
        label3.setLocalResId(R.drawable.icon_tips_home_football);
        label3.setLinkUrl("/match/football");
        labels.add(label3);

        HomeLabel label4 = new HomeLabel();
        label4.setName(StringUtils.getString(R.string.str_match_basketball));
        label4.setLocalResId(R.drawable.icon_tips_home_basketball);
        label4.setLinkUrl("/match/basketball");
        labels.add(label4);

        return labels;
    }
}
