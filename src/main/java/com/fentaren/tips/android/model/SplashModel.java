/*
 * Gives the splash presenter two network Observables. One carries the startup info, and the other
 * checks the app version by sending a fixed mobile type and the installed version name. Both APIs
 * are created through the shared HTTP manager.
 */
package com.fentaren.tips.android.model;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.tips.android.api.StartupService;
import com.fentaren.tips.android.contract.SplashContract;
import com.fentaren.tips.android.entity.StartUpInfo;
import com.fentaren.tips.user.api.AccountApi;
import com.fentaren.tips.user.entity.AppVersion;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SplashModel implements SplashContract.Model {

    @Override
    public Observable<BaseEntity<StartUpInfo>> fetchStartUpInfo() {
        return HttpManager.getInstance().createApi(StartupService.class).getStartUpInfo();
    }

    @Override
    public Observable<BaseEntity<AppVersion>> fetchAppVersion() {
        Map<String, String> param = new HashMap<>();
        param.put("mobileType", "1");
        // The version name is read from the application context on each call, so the request
        // always carries the build that is running.
        param.put("versionName", AppUtils.getVersionName(BaseApplication.getAppContext()));
        return HttpManager.getInstance().createApi(AccountApi.class).checkAppVersion(param);
    }
}
