/*
 * Wraps the follow API for the sports side and switches to digital endpoints where a type argument
 * asks for it. Recommended-expert and follow requests pick their endpoint from the type string.
 * Followed-expert and project lists take paging arguments packed into string maps. No state is
 * kept between calls.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.FollowApi;
import com.fentaren.tips.user.contract.FollowContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class FollowModel implements FollowContract.Model {

    @Override
    public Observable<BaseEntity<PageRecord<List<ExpertInfo>>>> requestRecommendExperts(String type) {
        // Calling equals on the literal keeps a null type from throwing; null, or any value other
        // than exactly "digital", falls through to the sports endpoint.
        if ("digital".equals(type)) {
            return HttpManager
                    .getInstance()
                    .createApi(FollowApi.class)
                    .fetchRecommendedDigitalExperts();
        }
        return HttpManager
                .getInstance()
                .createApi(FollowApi.class)
                .fetchRecommendedExperts();
    }

    @Override
    public Observable<BaseEntity<CommonSportsExpertList>> requestFollowedExperts(int pageSize, int pageNum) {
        HashMap<String, String> options = new HashMap<>();
        options.put("pageSize", String.valueOf(pageSize));
        options.put("pageNum", String.valueOf(pageNum));
        return HttpManager
                .getInstance()
                .createApi(FollowApi.class)
                .fetchFollowedSportsExperts(options);
    }

    @Override
    public Observable<BaseEntity<String>> requestFollowExperts(String type, String[] experts) {
        // Same routing as the recommendation request: only an exact "digital" match selects the
        // digital follow call, and the expert array is forwarded as received.
        if ("digital".equals(type)) {
            return HttpManager
                    .getInstance()
                    .createApi(FollowApi.class)
                    .followDigitalExperts(experts);
        }
        return HttpManager
                .getInstance()
                .createApi(FollowApi.class)
                .followSportsExperts(experts);
    }

    @Override
    public Observable<BaseEntity<RecommendList>> requestRecommends(int state, int pageSize, int pageNum) {
        HashMap<String, String> options = new HashMap<>();
        // The state code is sent beside the paging values; for state 2, pageSize 10 and pageNum 3,
        // the map holds "2", "10" and "3".
        options.put("state", String.valueOf(state));
        options.put("pageSize", String.valueOf(pageSize));
        options.put("pageNum", String.valueOf(pageNum));
        return HttpManager
                .getInstance()
                .createApi(FollowApi.class)
                .fetchFollowedProjects(options);
    }
}
