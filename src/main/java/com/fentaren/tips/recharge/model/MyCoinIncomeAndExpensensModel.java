/*
 * Builds one page of the coin income and expense list for the presenter, with an optional type and
 * a fixed page size.
 */
package com.fentaren.tips.recharge.model;

import android.text.TextUtils;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.recharge.api.RechargeApi;
import com.fentaren.tips.recharge.contract.MyCoinIncomeAndExpensensContract;
import com.fentaren.tips.recharge.entity.MyCoinIncomeAndExpensesListResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MyCoinIncomeAndExpensensModel implements MyCoinIncomeAndExpensensContract.Model {


    @Override
    public Observable<BaseEntity<MyCoinIncomeAndExpensesListResult>> fetchList(String type, int pageNum) {
        Map<String, String> params = new HashMap<>();
        // A null or empty type leaves the type key out of the request entirely, rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        params.put("pageNum", String.valueOf(pageNum));
        // Only pageNum varies between calls. For example, pageNum 3 sends pageNum "3" and pageSize
        // "20".
        params.put("pageSize", String.valueOf(20));
        return HttpManager.getInstance().createApi(RechargeApi.class).getCapitalDetail(params);
    }
}
