/*
 * Fetches the current user's info from UserInfoApi through the shared HttpManager, returning an
 * unsubscribed Observable so the request runs only when a presenter subscribes.
 */
package com.fentaren.tips.app.cooperate.model;

import com.fentaren.common.api.UserInfoApi;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.app.cooperate.contract.MineContract;

import io.reactivex.Observable;

public class MineModel implements MineContract.Model {
    @Override
    public Observable<BaseEntity<UserInfo>> fetchUser() {
        return HttpManager.getInstance()
                .createApi(UserInfoApi.class)
                .fetchUserInfo();
    }
}
