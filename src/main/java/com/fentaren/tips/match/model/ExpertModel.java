/*
 * Gathers the expert screen's five requests: profile, paged plans, subscription info, creating a
 * subscription order and buying one. Each builds a fresh string map keyed by the server's
 * parameter names and returns the ExpertApi Observable unchanged.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.SportsExpertPlan;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.ExpertApi;
import com.fentaren.tips.match.contract.ExpertContract;
import com.fentaren.tips.match.entity.ExpertInfo;
import com.fentaren.tips.match.entity.SubscribeInfo;
import com.fentaren.tips.match.entity.SubscribeOrder;
import com.fentaren.tips.match.entity.SubscribeResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 专家详情
 **/
public class ExpertModel implements ExpertContract.Model {

    @Override
    public Observable<BaseEntity<ExpertInfo>> fetchExpertInfo(String userId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getExpertInfo(paramsMap);
    }

    @Override
    public Observable<BaseEntity<PageRecord<List<SportsExpertPlan>>>> fetchExpertPlan(String userId, String state, int pageSize, int pageNum) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("state", state);
        paramsMap.put("pageSize", String.valueOf(pageSize));
        paramsMap.put("pageNum",  String.valueOf(pageNum));
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getExpertProj(paramsMap);
    }

    @Override
    public Observable<BaseEntity<SubscribeInfo>> fetchSubscribeInfo(String userId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getSubscriptionInfo(paramsMap);
    }

    @Override
    public Observable<BaseEntity<SubscribeOrder>> requestOrder(String userId, String ssbId, String ssbOrderid) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("ssbid", ssbId);
        // The third argument is sent under the key type, not ssbOrderid.
        paramsMap.put("type", ssbOrderid);
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .createSubscribeOrder(paramsMap);
    }

    @Override
    public Observable<BaseEntity<SubscribeResult>> requestSubscribeBuy(String userId, String ssbId, String ssbOrderid) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userid", userId);
        paramsMap.put("ssbid", ssbId);
        // Here the third argument is sent as ssbOrderid, beside the same userid and ssbid keys
        // used when creating the order.
        paramsMap.put("ssbOrderid", ssbOrderid);
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .buySubscribeOrder(paramsMap);
    }
}
