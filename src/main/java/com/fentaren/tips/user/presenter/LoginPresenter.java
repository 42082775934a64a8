/*
 * Handles sign-in. login sends the credentials as entered, loginWithThirdParty builds a parameter
 * map from a third-party profile plus an encrypted password, and loadLoginRecord fills the page
 * from the first cached login record. Both login paths handle results the same way: success passes
 * UserLoginResult to the view, a failed reply toasts the server message, and transport errors go
 * to handleException.
 */
package com.fentaren.tips.user.presenter;

import android.widget.Toast;

import com.fentaren.common.db.LoginRecordEntity;
import com.fentaren.common.entity.UserLoginResult;
import com.fentaren.common.crypto.CryptoUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.CacheRecordUtils;
import com.fentaren.common.utils.MapUtils;
import com.fentaren.tips.user.contract.LoginContract;
import com.fentaren.tips.user.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends LoginContract.Presenter<LoginModel> {

    @Override
    public void login(String usr, String pwd) {
        // No processing happens here; usr and pwd are passed to requestLogin as given.
        subscribe(getModel().requestLogin(usr, pwd), new HttpObserver(this.getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            public void handleResult(BaseEntity<UserLoginResult> result) {
                if (result.isSuccess()) {
                    getView().handleLoginResult(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }

    @Override
    public void loadLoginRecord() {
        // With no cached record the view gets false and an empty phone; otherwise it gets true and
        // the record's phone.
        LoginRecordEntity record = CacheRecordUtils.findFirst();
        getView().setPageContent(record != null, record == null ? "" : record.getUserPhone());
    }

    @Override
    public void loginWithThirdParty(String usr, String pwd, String channel, String channelName,
                                    Map<String, String> userInfo) {
        Map<String, String> dataMap = new HashMap<>();
        // usr is sent under phone. userInfo must not be null, because its get is called directly
        // further down.
        dataMap.put("phone", usr);
        try {
            // The password bytes, in the platform default charset, are encrypted with the key
            // loaded from getPublicKeyString(). If anything here throws, including for a null pwd,
            // the error is printed and the map has no password entry, yet the request is still
            // sent.
            dataMap.put("password",
                    CryptoUtils.encrypt(
                            CryptoUtils.loadPublicKey(CryptoUtils.getPublicKeyString()),
                            pwd.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataMap.put("plateform", channel);
        dataMap.put("plateName", channelName);
        dataMap.put("busiType", "0");
        if (userInfo.get("gender") != null) {
            // sex is 1 when gender equals 男 and 2 for any other non-null value; a null gender
            // leaves sex out.
            dataMap.put("sex", "男".equals(userInfo.get("gender")) ? "1" : "2");
        }
        // Each call pairs a request key with a userInfo key. Most pairs share a name, but nickName
        // pairs with name and headimgurl with iconurl.
        MapUtils.copyMapValue(dataMap, "openid", userInfo, "openid");
        MapUtils.copyMapValue(dataMap, "access_token", userInfo, "access_token");
        MapUtils.copyMapValue(dataMap, "unionid", userInfo, "unionid");
        MapUtils.copyMapValue(dataMap, "refresh_token", userInfo, "refresh_token");
        MapUtils.copyMapValue(dataMap, "nickName", userInfo, "name");
        MapUtils.copyMapValue(dataMap, "country", userInfo, "country");
        MapUtils.copyMapValue(dataMap, "province", userInfo, "province");
        MapUtils.copyMapValue(dataMap, "city", userInfo, "city");
        MapUtils.copyMapValue(dataMap, "headimgurl", userInfo, "iconurl");

        subscribe(getModel().requestLoginWithParams(dataMap), new HttpObserver(this.getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            public void handleResult(BaseEntity<UserLoginResult> result) {
                if (result.isSuccess()) {
                    getView().handleLoginResult(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }
}
