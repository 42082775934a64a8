/*
 * Fetches pre-match intelligence for one item id from MatchApi and returns it as an observable of
 * IntelligenceData, with no parameter map, transformer or state added here.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.LeagueIntelligenceContract;
import com.fentaren.tips.event.entity.IntelligenceData;

import io.reactivex.Observable;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class LeagueIntelligenceModel implements LeagueIntelligenceContract.Model {
    @Override
    public Observable<IntelligenceData> fetchIntelligence(String itemId) {
        return HttpManager.getInstance().createApi(MatchApi.class).getPreMatchInfo(itemId);
    }
}
