/*
 * Sends a third-party login to the account API's quickLogin call, carrying the platform fields,
 * openid and access token obtained from the external sign-in.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.ThirdPartyLoginContract;
import com.fentaren.tips.user.entity.ThirdQuickLoginResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyLoginModel implements ThirdPartyLoginContract.Model {
    @Override
    public Observable<BaseEntity<ThirdQuickLoginResult>> requestThirdPartyLogin(String plateform, String plateName, String openid, String accessToken, String unionid) {
        Map<String, String> options = new HashMap<>();
        options.put("plateform", plateform);
        options.put("plateName", plateName);
        options.put("openid", openid);
        // The accessToken argument is stored under the key access_token, not under its camel-case
        // parameter name.
        options.put("access_token", accessToken);
        // unionid goes through MapUtils.putNonEmpty rather than a plain put, unlike the four keys
        // above, which are put even when null or empty.
        MapUtils.putNonEmpty(options, "unionid", unionid);

        return HttpManager
                .getInstance()
                .createApi(AccountApi.class).quickLogin(options);
    }
}
