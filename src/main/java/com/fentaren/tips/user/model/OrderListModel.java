/*
 * Fetches paged order lists from the order API, one for sports expert plans and one for digital
 * expert plans. Both methods build the same three-key form (state, page number, page size) and
 * differ only in the endpoint called and the plan type returned.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.OrderApi;
import com.fentaren.tips.user.contract.OrderListContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListModel implements OrderListContract.Model {
    @Override
    public Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> requestSportsPlans(String state, int pageSize, int pageNum) {
        Map<String, String> options = new HashMap<>();
        // State is already a string and goes in as passed; unlike the paging values, it is not
        // converted, so a null state is stored as a null map value.
        options.put("state", state);
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));

        return HttpManager
                .getInstance()
                .createApi(OrderApi.class)
                .fetchSportsOrders(options);
    }

    @Override
    public Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> requestDigitalPlans(String state, int pageSize, int pageNum) {
        Map<String, String> options = new HashMap<>();
        options.put("state", state);
        options.put("pageNum", String.valueOf(pageNum));
        options.put("pageSize", String.valueOf(pageSize));

        return HttpManager
                .getInstance()
                .createApi(OrderApi.class)
                .fetchDigitalOrders(options);
    }
}
