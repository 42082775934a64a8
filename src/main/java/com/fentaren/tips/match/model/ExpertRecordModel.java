/*
 * Fetches an expert's grade trend for one game: game id, user id and size are sent as gameid,
 * userid and pageSize to the chart endpoint, and the Observable of the list is returned.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.ExpertApi;
import com.fentaren.tips.match.contract.ExpertRecordContract;
import com.fentaren.tips.match.entity.ExpertTrendChart;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 专家成绩
 **/
public class ExpertRecordModel implements ExpertRecordContract.Model {

    @Override
    public Observable<BaseEntity<List<ExpertTrendChart>>> fetchExpertTrend(String gameId, String userId, int size) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("gameid", gameId);
        // size is sent as a string, so 7 becomes "7".
        paramsMap.put("pageSize", String.valueOf(size));
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getExpertGradeChart(paramsMap);
    }

}
