/*
 * Backs the startup-task presenter with four config fetches from the startup API and a throttle
 * kept in preferences. shouldRun and saveRecord share a key. saveRecord stamps the current time,
 * and shouldRun compares the elapsed time against that stamp, so a caller must save after a
 * successful task for the interval to take effect.
 */
package com.fentaren.tips.android.model;

import com.fentaren.common.BaseApplication;
import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.NetworkHelper;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.tips.android.api.StartupService;
import com.fentaren.tips.android.contract.StartTaskContract;
import com.fentaren.tips.android.entity.AuditState;
import com.fentaren.tips.android.entity.StartupConfig;
import com.fentaren.tips.push.entity.UMengPushConfig;

import io.reactivex.Observable;

public class StartTaskModel implements StartTaskContract.Model {

    @Override
    public Observable<BaseEntity<AuditState>> fetchAuditState() {
        return HttpManager.getInstance().createApi(StartupService.class).getAuditState();
    }

    @Override
    public Observable<BaseEntity<StartupConfig>> fetchStartupConfig() {
        return HttpManager.getInstance().createApi(StartupService.class).getStartupConfig();
    }

    @Override
    public Observable<BaseEntity<UnionConfig>> fetchUnionConfig() {
        return HttpManager.getInstance().createApi(StartupService.class).getAdInfo();
    }

    @Override
    public Observable<BaseEntity<UMengPushConfig>> fetchPushConfig() {
        return HttpManager.getInstance().createApi(StartupService.class).getUmengPushConfig();
    }

    @Override
    public boolean shouldRun(String key, long intervalTime) {
        // Without a network the task is skipped outright, whatever the elapsed time.
        if (!NetworkHelper.isNetworkAvailable(BaseApplication.getInstance())) return false;
        // A key that was never saved reads as 0, so the first check passes for any realistic
        // interval.
        long lastTime = PreferenceUtils.getInstance().getLong(key, 0L);
        // Example: saved at 1,000,000 ms, now 1,200,000 ms, interval 300,000 ms. The elapsed
        // 200,000 is under the interval, so this returns false.
        return System.currentTimeMillis() - lastTime >= intervalTime;
    }

    @Override
    public void saveRecord(String key) {
        PreferenceUtils.getInstance().putLong(key, System.currentTimeMillis());
    }


}
