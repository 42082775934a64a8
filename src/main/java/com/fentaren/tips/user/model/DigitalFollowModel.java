/*
 * Turns paging arguments into string-valued option maps for two follow API calls: one lists
 * followed digital experts, and one lists digital projects filtered by a state code. Each method
 * builds a fresh map per call, so no options are shared between requests.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.FollowApi;
import com.fentaren.tips.user.contract.DigitalFollowContract;
import com.fentaren.tips.user.entity.DigitalFollowedExpert;
import com.fentaren.tips.user.entity.DigitalRecommendList;

import io.reactivex.Observable;

import java.util.HashMap;

public class DigitalFollowModel implements DigitalFollowContract.Model {

    @Override
    public Observable<BaseEntity<DigitalFollowedExpert>> requestFollowedExperts(int pageSize, int pageNum) {
        HashMap<String, String> options = new HashMap<>();
        // Numbers are sent as decimal strings because the map is String to String; for example,
        // pageSize 20 and pageNum 1 go out as "20" and "1".
        options.put("pageSize", String.valueOf(pageSize));
        options.put("pageNum", String.valueOf(pageNum));
        return HttpManager
                .getInstance()
                .createApi(FollowApi.class)
                .fetchFollowedDigitalExperts(options);
    }

    @Override
    public Observable<BaseEntity<DigitalRecommendList>> requestRecommends(int state, int pageSize, int pageNum) {
        HashMap<String, String> options = new HashMap<>();
        options.put("state", String.valueOf(state));
        options.put("pageSize", String.valueOf(pageSize));
        options.put("pageNum", String.valueOf(pageNum));
        return HttpManager
                .getInstance()
                .createApi(FollowApi.class)
                .fetchDigitalProjects(options);
    }
}
