/*
 * Requests expert hit plans for a number-lottery game and issue, sending both as query values
 * under the keys "gameid" and "periodId", and returns the API's Observable unchanged.
 */
package com.fentaren.tips.tools.model;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.tools.api.DigitalPlanApi;
import com.fentaren.tips.tools.contract.DigitalHitPlanContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 命中页
 */
public class DigitalHitPlanModel implements DigitalHitPlanContract.Model {

    @Override
    public Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> requestPlans(String gameId, String periodId) {
        Map<String, String> query = new HashMap<>();
        query.put("gameid", gameId);
        query.put("periodId", periodId);
        return HttpManager.getInstance().createApi(DigitalPlanApi.class)
                .queryDigitalPlans(query);
    }
}
