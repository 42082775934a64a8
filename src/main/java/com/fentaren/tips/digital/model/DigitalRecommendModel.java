/*
 * Loads one page of plan recommendations for a game from DigitalApi.getProjList, returning the
 * same paged plan type that the expert detail screen uses.
 */
package com.fentaren.tips.digital.model;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.digital.api.DigitalApi;
import com.fentaren.tips.digital.contract.DigitalRecommendContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigitalRecommendModel implements DigitalRecommendContract.Model {
    @Override
    public Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> fetchRecommendations(String gameId, int pageSize, int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("gameid", gameId);
        // Page size and number are converted to strings for the map, so pageSize 20 with pageNum 2
        // is sent as "20" and "2".
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance().createApi(DigitalApi.class).getProjList(params);
    }
}
