/*
 * Wraps two equation requests: each method fills a string map of parameters, hands it to the
 * EquationApi created by HttpManager and returns its Observable unchanged.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.EquationApi;
import com.fentaren.tips.match.contract.EquationDetailContract;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 描述: 人工等式详情
 **/
public class EquationDetailModel implements EquationDetailContract.Model {

    @Override
    public Observable<BaseEntity<EquationInfo>> fetchEquationDetail(String type, String aiId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aiType", type);
        params.put("aiId", aiId);
        return HttpManager.getInstance()
                .createApi(EquationApi.class)
                .getCustomAiPrice(params);
    }

    @Override
    public Observable<BaseEntity<MatchPage>> fetchRecommendMatches(String type, String aiId, int pageSize, int pageNum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("aiId", aiId);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance()
                .createApi(EquationApi.class)
                .getRecommendMatchList(params);
    }
}
