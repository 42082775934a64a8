/*
 * Builds request parameter maps and hands them to the PushApi proxy created by HttpManager,
 * returning the observables for the presenter to subscribe to.
 */
package com.fentaren.tips.push.model;

import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.push.api.PushApi;
import com.fentaren.tips.push.contract.PushSettingContract;
import com.fentaren.tips.push.entity.ExpertPushSettingEntity;
import com.fentaren.tips.push.entity.PushSettingChangeResult;

import io.reactivex.Observable;

import java.util.HashMap;

public class PushSettingModel implements PushSettingContract.Model {

    @Override
    public Observable<BaseEntity<ExpertPushSettingEntity>> fetchExpertPushSettings(int pageNum) {

        HashMap<String, String> params = new HashMap<>();
        // Page size is fixed at 20, and pageNum is passed through without adjustment.
        params.put("pageSize", String.valueOf(20));
        params.put("pageNum", String.valueOf(pageNum));

        return HttpManager.getInstance().createApi(PushApi.class).getPushFollowList(params);
    }


    @Override
    public Observable<BaseEntity<PushSettingChangeResult>> changePushSetting(int expertId, int changeType, String alias) {

        HashMap<String, String> params = new HashMap<>();
        // The expert id is sent under the key type and the change type under pushtype.
        params.put("type", String.valueOf(expertId));
        params.put("pushtype", String.valueOf(changeType));

        // For a null or empty alias, userid is left out of the map entirely rather than sent
        // blank.
        if (!TextUtils.isEmpty(alias)) {
            params.put("userid", alias);
        }

        return HttpManager.getInstance().createApi(PushApi.class).modifyPushType(params);
    }
}
