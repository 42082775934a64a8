/*
 * Builds the request for the bank cards offered on the bind-card screen by calling the pay
 * card-list endpoint of RechargeApi with no parameters.
 */
package com.fentaren.tips.recharge.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.recharge.api.RechargeApi;
import com.fentaren.tips.recharge.contract.BindBankCardContract;
import com.fentaren.tips.recharge.entity.CanBindCardResult;

import io.reactivex.Observable;

public class BindBankCardModel implements BindBankCardContract.Model {
    @Override
    public Observable<BaseEntity<CanBindCardResult>> fetchCanBindBankCards() {
        // The Observable is returned unsubscribed, so the presenter decides when the request is
        // started.
        return HttpManager.getInstance().createApi(RechargeApi.class).getBankCardListForPay();
    }
}
