/*
 * Covers viewing and buying one recommendation. fetchRecommendDetail loads it by project id, and
 * fetchRecommendPrice calls the first buy step with an optional coupon. requestBuyRecommend
 * completes the purchase with a project id and an order id. Each method returns the ExpertApi
 * Observable unchanged.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.tips.match.api.ExpertApi;
import com.fentaren.tips.match.contract.RecommendDetailContract;
import com.fentaren.tips.match.entity.RecommendDetail;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 推荐详情
 **/
public class RecommendDetailModel implements RecommendDetailContract.Model {

    @Override
    public Observable<BaseEntity<RecommendDetail>> fetchRecommendDetail(String projId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("projid", projId);
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getProjInfoLook(paramsMap);
    }

    @Override
    public Observable<BaseEntity<String>> fetchRecommendPrice(String projId, String couponId) {
        Map<String, String> params = new HashMap<>();
        params.put("projid", projId);
        // The coupon goes through MapUtils.putNonEmpty rather than put, so that helper decides
        // whether the couponId key is present.
        MapUtils.putNonEmpty(params, "couponId", couponId);
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .projBuyStepOne(params);
    }

    @Override
    public Observable<BaseEntity<Object>> requestBuyRecommend(String projId, String orderId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("projid", projId);
        // Both projid and orderid are put unconditionally here, unlike the coupon in the step
        // before.
        paramsMap.put("orderid", orderId);
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .projBuy(paramsMap);
    }
}
