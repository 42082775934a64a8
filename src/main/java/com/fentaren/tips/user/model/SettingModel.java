/*
 * Asks the account API whether a newer app version exists by reporting the installed version name.
 */
package com.fentaren.tips.user.model;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.contract.SettingContract;
import com.fentaren.tips.user.entity.AppVersion;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SettingModel implements SettingContract.Model {
    @Override
    public Observable<BaseEntity<AppVersion>> requestAppVersion() {
        Map<String, String> options = new HashMap<>();
        options.put("mobileType", "1");
        // The version name is read from the application context through AppUtils each time a check
        // is requested, so it follows the installed build; mobileType is a fixed code sent with
        // every check.
        options.put("versionName", AppUtils.getVersionName(BaseApplication.getInstance().getApplicationContext()));

        return HttpManager.getInstance()
                .createApi(AccountApi.class)
                .checkAppVersion(options);
    }
}
