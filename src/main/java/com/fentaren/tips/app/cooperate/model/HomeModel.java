/*
 * Supplies the home screen's network data as RxJava Observables. Each method builds its API
 * through the shared HttpManager on every call. It returns the request without subscribing, so
 * nothing is sent until a presenter subscribes. Home page and hot matches come from HomeApi, and
 * quick news comes from LeagueNewsApi.
 */
package com.fentaren.tips.app.cooperate.model;

import com.fentaren.common.api.LeagueNewsApi;
import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.app.cooperate.api.HomeApi;
import com.fentaren.tips.app.cooperate.contract.HomeContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeModel implements HomeContract.Model {


    @Override
    public Observable<BaseEntity<HomeInfo>> fetchHomePage() {
        return HttpManager.getInstance()
                .createApi(HomeApi.class)
                .fetchHomePage();
    }

    @Override
    public Observable<BaseEntity<List<MatchData>>> fetchHotMatches() {
        return HttpManager.getInstance()
                .createApi(HomeApi.class)
                .fetchHotMatches();

    }

    @Override
    public Observable<BaseEntity<PageRecord<List<QuickNews>>>> fetchQuickNews(int pageNum, int pageSize) {
        // Paging values travel as strings in a query map. For example, pageNum 2 and pageSize 20
        // become "2" and "20".
        Map<String, String> parameters = new HashMap<>();
        parameters.put("pageSize", pageSize + "");
        parameters.put("pageNum", pageNum + "");
        return HttpManager.getInstance()
                .createApi(LeagueNewsApi.class)
                .getQuickNewsList(parameters);
    }
}
