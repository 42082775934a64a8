/*
 * Creates the news API through HttpManager and picks the endpoint by news type: "A1" uses
 * queryNewsV2, and any other value, including null, uses queryNews.
 */
package com.fentaren.common.activity;

import com.fentaren.common.api.LeagueNewsApi;
import com.fentaren.common.entity.LeagueNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;

import io.reactivex.Observable;

import java.util.List;

public class LeagueNewsListModel implements LeagueNewsListContract.Model {
    @Override
    public Observable<BaseEntity<List<LeagueNews>>> queryNews(String newsType, int page) {
        LeagueNewsApi api = HttpManager.getInstance().createApi(LeagueNewsApi.class);
        if ("A1".equals(newsType)) {
            return api.queryNewsV2(newsType, page);
        }

        return api.queryNews(newsType, page);
    }
}
