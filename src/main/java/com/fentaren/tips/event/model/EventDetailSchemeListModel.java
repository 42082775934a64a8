/*
 * Requests one page of recommendation schemes for a single match from MatchApi and returns the
 * response as an observable.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.EventDetailSchemeListContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class EventDetailSchemeListModel implements EventDetailSchemeListContract.Model {
    @Override
    public Observable<BaseEntity<RecommendList>> fetchSchemeList(String itemId, String matchId, int pageNum, int pageSize) {
        Map<String, String> map = new HashMap<>();
        // itemId and matchId go in as given under the keys itemid and gameid, without the
        // null-to-empty conversion other models apply; page values are sent as decimal strings,
        // e.g. pageNum 2 becomes "2".
        map.put("itemid", itemId);
        map.put("gameid", matchId);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        return HttpManager.getInstance().createApi(MatchApi.class).getProjectsByMatch(map);
    }
}
