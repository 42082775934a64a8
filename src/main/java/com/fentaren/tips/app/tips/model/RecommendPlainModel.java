/*
 * Builds query maps for two paged expert-plan endpoints, one for sports and one for digital plans,
 * and returns their Observables without subscribing. Each call creates its API interface through
 * HttpManager. A null game id is sent as an empty string in both requests.
 */
package com.fentaren.tips.app.tips.model;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.app.tips.contract.RecommendPlainContract;
import com.fentaren.tips.digital.api.DigitalApi;
import com.fentaren.tips.match.api.ExpertApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendPlainModel implements RecommendPlainContract.Model {
    @Override
    public Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchSportsPlans(String gameId, int pageSize,
                                                                              int pageNum, int gameTag) {
        Map<String, String> options = new HashMap<>();
        options.put("gameid", StringUtils.nullToEmpty(gameId));
        // gameTag is sent under the "free" key; the sports request also carries a page size of 20.
        options.put("free", String.valueOf(gameTag));
        options.put("pageSize", String.valueOf(20));
        options.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance().createApi(ExpertApi.class).getProjTypeList(options);
    }

    @Override
    public Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> fetchDigitalPlans(String gameId, int pageSize, int pageNum) {
        Map<String, String> options = new HashMap<>();
        options.put("gameid", StringUtils.nullToEmpty(gameId));
        // The digital request sends the caller's pageSize and pageNum as given.
        options.put("pageSize", String.valueOf(pageSize));
        options.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance().createApi(DigitalApi.class).getProjList(options);
    }
}
