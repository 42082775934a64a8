/*
 * Supplies the coin screen with two independent requests: user info from UserInfoApi and the
 * recharge amount options from RechargeApi. Neither request uses the other's result, so they can
 * be started in any order.
 */
package com.fentaren.tips.recharge.model;

import com.fentaren.common.api.UserInfoApi;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.recharge.api.RechargeApi;
import com.fentaren.tips.recharge.contract.MyCoinContract;
import com.fentaren.tips.recharge.entity.PayItem;

import io.reactivex.Observable;

import java.util.List;

public class MyCoinModel implements MyCoinContract.Model{
    @Override
    public Observable<BaseEntity<UserInfo>> fetchUserInfo() {
        return HttpManager.getInstance().createApi(UserInfoApi.class).fetchUserInfo();
    }

    @Override
    public Observable<BaseEntity<List<PayItem>>> fetchPayItems() {
        // The response is the raw list of options. Preselecting one of them is left to the
        // presenter.
        return HttpManager.getInstance().createApi(RechargeApi.class).getRechargeMoneyConfig();
    }
}
