/*
 * Reads and records equation results for a match through EquationApi, with aiId deciding which
 * read endpoint is used. Both methods build a fresh parameter map keyed by itemid, with a null
 * item id sent as an empty string.
 */
package com.fentaren.tips.event.model;

import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.event.api.EquationApi;
import com.fentaren.tips.event.contract.EquationMatchContract;
import com.fentaren.tips.event.entity.EquationMatchEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class EquationMatchModel implements EquationMatchContract.Model {
    @Override
    public Observable<BaseEntity<EquationMatchEntity>> fetchEquation(String itemId, String aiId) {
        Map<String, String> request = new HashMap<>();
        request.put("itemid", StringUtils.nullToEmpty(itemId));
        // TextUtils.equals compares by value and accepts null, so aiId "1" selects
        // getEquationModel and "0" selects getEquationTool; null or any other value falls through
        // to the empty observable.
        if (TextUtils.equals(aiId,"1")) {
            return HttpManager.getInstance().createApi(EquationApi.class).getEquationModel(request);
        } else if (TextUtils.equals(aiId,"0")) {
            return HttpManager.getInstance().createApi(EquationApi.class).getEquationTool(request);
        }
        return Observable.empty();
    }

    @Override
    public Observable<BaseEntity<Object>> postEquation(String itemId, String aiId) {
        Map<String, String> request = new HashMap<>();
        request.put("itemid", StringUtils.nullToEmpty(itemId));
        // Unlike fetchEquation, aiId is forwarded here as a parameter rather than used to choose
        // an endpoint.
        request.put("aiId", StringUtils.nullToEmpty(aiId));
        return HttpManager.getInstance().createApi(EquationApi.class).recordEquationMatch(request);
    }

}
