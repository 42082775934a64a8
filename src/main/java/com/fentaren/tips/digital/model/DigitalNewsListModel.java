/*
 * Fetches one page of news for a category through the shared NewsApi rather than DigitalApi,
 * passing category and page straight to getNews instead of building a parameter map.
 */
package com.fentaren.tips.digital.model;

import com.fentaren.common.api.NewsApi;
import com.fentaren.common.entity.DigitalNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.digital.contract.DigitalNewsListContract;

import io.reactivex.Observable;

import java.util.List;

public class DigitalNewsListModel implements DigitalNewsListContract.Model {
    @Override
    public Observable<BaseEntity<List<DigitalNews>>> fetchNews(String category, int page) {
        return HttpManager.getInstance().createApi(NewsApi.class)
                .getNews(category, page);
    }
}
