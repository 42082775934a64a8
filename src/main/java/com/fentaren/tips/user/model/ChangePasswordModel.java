/*
 * Passes a caller-built option map straight to the account API's modifyPassword call and returns
 * its observable; no keys are added, checked or renamed here, so the caller must supply the whole
 * form.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.ChangePasswordContract;

import io.reactivex.Observable;

import java.util.HashMap;

public class ChangePasswordModel implements ChangePasswordContract.Model {
    @Override
    public Observable<BaseEntity<Object>> requestChangePassword(HashMap<String, String> options) {
        return HttpManager
                .getInstance()
                .createApi(AccountApi.class)
                .modifyPassword(options);
    }
}
