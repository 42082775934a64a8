/*
 * Wraps the three DigitalApi calls behind a plan's detail page: loading the detail, calling
 * orderProj and calling buyProj, each keyed by the plan's projid. The presenter chains the last
 * two, reading an orderid from the orderProj reply and passing it into requestBuy.
 */
package com.fentaren.tips.digital.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.digital.api.DigitalApi;
import com.fentaren.tips.digital.contract.DigitalRecommendDetailContract;
import com.fentaren.tips.digital.entity.DigitalRecommendDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class DigitalRecommendDetailModel implements DigitalRecommendDetailContract.Model {
    @Override
    public Observable<BaseEntity<DigitalRecommendDetail>> fetchRecommendDetail(String projId) {
        Map<String, String> params = new HashMap<>();
        params.put("projid", projId);
        return HttpManager.getInstance().createApi(DigitalApi.class).getExpertProjInfo(params);
    }

    @Override
    public Observable<BaseEntity<Object>> fetchPurchaseStatus(String projId) {
        Map<String, String> params = new HashMap<>();
        params.put("projid",projId);
        return HttpManager.getInstance().createApi(DigitalApi.class).orderProj(params);
    }

    @Override
    public Observable<BaseEntity<Object>> requestBuy(String projId, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("projid", projId);
        // buyProj needs both ids, and orderId comes from the preceding orderProj reply, so this
        // call depends on fetchPurchaseStatus having answered first.
        params.put("orderid", orderId);
        return HttpManager.getInstance().createApi(DigitalApi.class).buyProj(params);
    }
}
