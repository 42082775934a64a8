/*
 * Builds the two requests behind the bank card list screen: a card list tied to a recharge amount,
 * and the creation of a recharge order. The presenter subscribes to both.
 */
package com.fentaren.tips.recharge.model;

import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.recharge.api.RechargeApi;
import com.fentaren.tips.recharge.contract.MyBankCardListContract;
import com.fentaren.tips.recharge.entity.BankCardResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MyBankCardListModel implements MyBankCardListContract.Model

{
    @Override
    public Observable<BaseEntity<BankCardResult>> fetchBankCards(double money) {
        // The amount is sent in its String.valueOf form, so 100 becomes "100.0". The verifycode
        // key is always "1".
        Map<String, String> params = new HashMap<>();
        params.put("addMoney", String.valueOf(money));
        params.put("verifycode", "1");
        return HttpManager.getInstance().createApi(RechargeApi.class).getBankCardList(params);
    }

    @Override
    public Observable<BaseEntity<RechargeOrder>> createRechargeOrder(Map<String, String> params) {
        // The map is forwarded unchanged. The presenter later reads cardType, phone, bankCode and
        // addMoney back from this same map.
        return HttpManager.getInstance().createApi(RechargeApi.class).addMoney(params);
    }
}
