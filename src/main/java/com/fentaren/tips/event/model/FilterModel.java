/*
 * Fetches the league names available for filtering from MatchApi, sending type as a decimal string
 * and gameType as given.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.FilterContract;
import com.fentaren.tips.event.entity.LeaguesName;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class FilterModel implements FilterContract.Model {
    @Override
    public Observable<BaseEntity<List<LeaguesName>>> fetchFilters(int type, String gameType) {
        // A fresh map per call; e.g. type 1 and gameType "2" send type=1 and gameType=2.
        HashMap<String, String> request = new HashMap<>(2);
        request.put("type", String.valueOf(type));
        request.put("gameType", gameType);
        return HttpManager.getInstance().createApi(MatchApi.class).findLeagues(request);
    }
}
