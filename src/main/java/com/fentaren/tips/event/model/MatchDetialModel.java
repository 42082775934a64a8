/*
 * Passes caller-built parameter maps straight to MatchApi for the match detail screen. Football
 * and basketball title data come from separate endpoints, and following a match goes to a third.
 * The caller decides the map's keys and values, since nothing here adds or checks entries.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.MatchDetialContract;
import com.fentaren.tips.event.entity.MatchTitleData;

import io.reactivex.Observable;

import java.util.Map;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class MatchDetialModel implements MatchDetialContract.Model {
    @Override
    public Observable<BaseEntity<MatchTitleData>> fetchTitleData(Map<String, String> map) {
        return HttpManager.getInstance().createApi(MatchApi.class).getFootTitle(map);
    }

    @Override
    public Observable<BaseEntity<MatchTitleData>> fetchTitleSummary(Map<String, String> map) {
        return HttpManager.getInstance().createApi(MatchApi.class).getBasketTitle(map);
    }

    @Override
    public Observable<BaseEntity<EventDetailFollowEntity>> fetchFollow(Map<String, String> map) {
        return HttpManager.getInstance().createApi(MatchApi.class).followMatch(map);
    }
}
