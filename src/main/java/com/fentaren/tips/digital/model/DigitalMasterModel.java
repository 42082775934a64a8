/*
 * Requests the expert ranking list for a type and a game id from DigitalApi.getExpertsRankings.
 * Both values go in a string map, and the Observable is returned for the presenter to subscribe
 * to.
 */
package com.fentaren.tips.digital.model;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.digital.api.DigitalApi;
import com.fentaren.tips.digital.contract.DigitalMasterContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigitalMasterModel implements DigitalMasterContract.Model {
    @Override
    public Observable<BaseEntity<List<DigitalExpertInfo>>> fetchExperts(String type, String gameId) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The key is lowercase gameid, the same key the recommendation list request in this
        // package uses.
        params.put("gameid", gameId);
        return HttpManager.getInstance().createApi(DigitalApi.class).getExpertsRankings(params);
    }
}
