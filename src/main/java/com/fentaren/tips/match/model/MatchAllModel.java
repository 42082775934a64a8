/*
 * Fetches one page of all expert plans from the ExpertApi plan list endpoint, with page values
 * sent as strings.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.ExpertApi;
import com.fentaren.tips.match.contract.MatchAllContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 描述: 全部赛事
 **/
public class MatchAllModel implements MatchAllContract.Model {

    @Override
    public Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchAllMatches(int pageSize, int page) {
        HashMap<String, String> params = new HashMap<>();
        // The page size sent is always "20"; for example page 3 sends pageSize "20" and pageNum
        // "3".
        params.put("pageSize", String.valueOf(20));
        params.put("pageNum", String.valueOf(page));
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getProjList(params);
    }
}
