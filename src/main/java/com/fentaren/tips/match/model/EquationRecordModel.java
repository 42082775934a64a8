/*
 * Requests one page of an equation's history: id, type and page values go into a string map for
 * the history endpoint of EquationApi, whose Observable is returned.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.EquationApi;
import com.fentaren.tips.match.contract.EquationRecordContract;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 描述: 人工等式历史记录
 **/
public class EquationRecordModel implements EquationRecordContract.Model {

    @Override
    public Observable<BaseEntity<MatchPage>> fetchHistoricalRecord(String aiId, String type, int pageSize, int page) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("aiId", aiId);
        paramsMap.put("type", type);
        paramsMap.put("pageSize", String.valueOf(pageSize));
        // The page argument is sent under the key pageNum.
        paramsMap.put("pageNum", String.valueOf(page));
        return HttpManager.getInstance()
                .createApi(EquationApi.class)
                .getRecommendMatchHistoryList(paramsMap);
    }
}
