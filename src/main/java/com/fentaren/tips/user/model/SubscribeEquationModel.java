/*
 * Requests one page of the user's AI subscriptions from the order API, converting page size and
 * page number into the string options the endpoint takes.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.OrderApi;
import com.fentaren.tips.user.contract.SubscribeEquationContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeEquationModel implements SubscribeEquationContract.Model {
    @Override
    public Observable<BaseEntity<PageRecord<List<EquationInfo>>>> requestEquations(int pageSize, int pageNum) {
        Map<String, String> options = new HashMap<>();
        // Page size and number go out as decimal strings, and a fresh map is built per call, so
        // separate requests never share options.
        options.put("pageSize", String.valueOf(pageSize));
        options.put("pageNum", String.valueOf(pageNum));
        return HttpManager
                .getInstance()
                .createApi(OrderApi.class)
                .fetchAiSubscriptions(options);
    }
}
