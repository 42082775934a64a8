/*
 * Builds the request for one page of quick news. The page size and number go as string parameters
 * to the LeagueNewsApi quick news call through the shared HttpManager. The Observable is returned
 * for the presenter to subscribe to.
 */
package com.fentaren.common.activity;

import com.fentaren.common.api.LeagueNewsApi;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickNewsListModel implements QuickNewsListContract.Model {

    @Override
    public Observable<BaseEntity<PageRecord<List<QuickNews>>>> queryQuickNews(int pageNum, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");

        return HttpManager.getInstance().createApi(LeagueNewsApi.class)
                .getQuickNewsList(params);
    }
}
