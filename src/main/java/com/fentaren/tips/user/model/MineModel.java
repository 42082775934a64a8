/*
 * Supplies data for the user's own page through two independent requests: the current user's
 * profile from the user-info API, and the discover group list from the discover API. Neither takes
 * arguments, so the caller decides when to issue them and in what order.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.api.DiscoverApi;
import com.fentaren.common.api.UserInfoApi;
import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.contract.MineContract;

import io.reactivex.Observable;

import java.util.List;

public class MineModel implements MineContract.Model {

    @Override
    public Observable<BaseEntity<UserInfo>> requestUserInfo() {
        return HttpManager.getInstance()
                .createApi(UserInfoApi.class)
                .fetchUserInfo();
    }

    @Override
    public Observable<BaseEntity<List<DiscoverGroup>>> requestDiscoverGroups() {
        return HttpManager
                .getInstance()
                .createApi(DiscoverApi.class)
                .queryDiscoverDatas();
    }
}
