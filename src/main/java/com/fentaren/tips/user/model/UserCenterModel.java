/*
 * Fetches the current user's profile from the user-info API and returns the observable unchanged;
 * MineModel makes the same fetchUserInfo call, so a change to that endpoint affects both.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.api.UserInfoApi;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.contract.UserCneterContract;

import io.reactivex.Observable;

public class UserCenterModel implements UserCneterContract.Model {

    @Override
    public Observable<BaseEntity<UserInfo>> requestUserInfo() {
        return HttpManager.getInstance()
                .createApi(UserInfoApi.class)
                .fetchUserInfo();
    }
}
