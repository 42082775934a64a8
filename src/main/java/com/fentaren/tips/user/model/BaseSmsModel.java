/*
 * Builds the form for a verification-code request and hands it to the account API's sendSms call,
 * returning that call's observable to the caller.
 */
package com.fentaren.tips.user.model;

import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.BaseSmsContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class BaseSmsModel implements BaseSmsContract.Model {
    @Override
    public Observable<BaseEntity> requestSmsCode(String phone, @Nullable String imgYzm, String yzmType) {
        Map<String, String> options = new HashMap<>();
        // TextUtils.isEmpty is true for both null and an empty string, so in either case the
        // imgYzm key is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(imgYzm)) {
            options.put("imgYzm", imgYzm);
        }
        options.put("smsType", "0");
        options.put("userType", "1");
        options.put("yzmType", yzmType);
        options.put("phone", phone);

        return HttpManager.getInstance().createApi(AccountApi.class).sendSms(options);
    }
}
