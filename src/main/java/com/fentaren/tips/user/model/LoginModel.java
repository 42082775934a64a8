/*
 * Sends account login requests. One builds a username and encrypted-password form; the other
 * forwards a caller-built map to the bindQuick endpoint. Both return the API call's observable
 * directly.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.entity.UserLoginResult;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.LoginContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<BaseEntity<UserLoginResult>> requestLogin(String username, String password) {
        Map<String, String> options = new HashMap<>();
        options.put("username", username);
        try {
            // The plain password is not put in the map; its bytes are encrypted with the public
            // key loaded through CryptoUtils. If any of these steps throws, the stack trace is
            // printed and the request is still sent without a password entry.
            options.put("password", CryptoUtils.encrypt(CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()), password.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return HttpManager
                .getInstance()
                .createApi(AccountApi.class)
                .login(options);
    }

    @Override
    public Observable<BaseEntity<UserLoginResult>> requestLoginWithParams(Map<String, String> options) {
        return HttpManager
                .getInstance()
                .createApi(AccountApi.class)
                .bindQuick(options);
    }
}
