/*
 * Issues the two equation purchase requests. requestEquationOrder sends the type, id and purchase
 * type to the order-creation endpoint. fetchEquationPrice sends an order id to the buy endpoint.
 * Each returns the API Observable as is.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.EquationApi;
import com.fentaren.tips.match.contract.EquationDetailServiceContract;
import com.fentaren.tips.match.entity.EquationOrder;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 描述: 人工等式详情服务
 **/
public class EquationDetailServiceModel implements EquationDetailServiceContract.Model {

    @Override
    public Observable<BaseEntity<EquationOrder>> requestEquationOrder(String aiType, String aiId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("aiType", aiType);
        params.put("aiId", aiId);
        params.put("type", type);
        return HttpManager.getInstance()
                .createApi(EquationApi.class)
                .createAiOrder(params);
    }

    @Override
    public Observable<BaseEntity<Object>> fetchEquationPrice(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        // The key is the lowercase orderid, unlike the camel-case aiType and aiId above.
        params.put("orderid", orderId);
        return HttpManager.getInstance()
                .createApi(EquationApi.class)
                .buyAiOrder(params);
    }

}
