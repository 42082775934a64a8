/*
 * Builds the network observables behind the home screen: the home page info and hot match list
 * from SportsApi, and one page of quick news from LeagueNewsApi. Each call asks HttpManager for an
 * API instance and returns the observable without subscribing, leaving subscription and result
 * handling to the presenter.
 */
package com.fentaren.tips.app.sports.model;

import com.fentaren.common.api.LeagueNewsApi;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.app.sports.api.SportsApi;
import com.fentaren.tips.app.sports.contract.HomeContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModel implements HomeContract.Model {
    @Override
    public Observable<BaseEntity<HomeInfo>> fetchHomeInfo() {
        return	HttpManager.getInstance()
                .createApi(SportsApi.class)
                .getHomePage();
    }

    @Override
    public Observable<BaseEntity<List<MatchData>>> fetchMatches() {
        return	HttpManager.getInstance()
                .createApi(SportsApi.class)
                .getHotMatchList();
    }

    @Override
    public Observable<BaseEntity<PageRecord<List<QuickNews>>>> fetchQuickNews(int pageNum, int pageNumSize) {
        // Paging values are sent as strings; for example pageNum 2 with size 20 becomes
        // pageSize=20 and pageNum=2.
        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "" + pageNumSize);
        map.put("pageNum", "" + pageNum);
        return	HttpManager.getInstance()
                .createApi(LeagueNewsApi.class)
                .getQuickNewsList(map);
    }
}
