/*
 * Sends a phone number together with third-party platform identifiers to the account API's
 * checkQuickBind call and returns its observable. All three values go into the map as passed,
 * including null, under the keys phone, plateform and plateName.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.ThirdBindPhoneContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ThirdBindPhoneModel implements ThirdBindPhoneContract.Model {
    @Override
    public Observable<BaseEntity> requestBindPhone(String phone, String plateform, String plateName) {
        Map<String, String> options = new HashMap<>();
        options.put("phone", phone);
        options.put("plateform", plateform);
        options.put("plateName", plateName);

        return HttpManager
                .getInstance()
                .createApi(AccountApi.class)
                .checkQuickBind(options);
    }
}
