/*
 * Supplies discover data by creating DiscoverApi through the shared HttpManager and returning its
 * queryDiscoverDatas observable unchanged.
 */
package com.fentaren.common.activity;

import com.fentaren.common.api.DiscoverApi;
import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;

import io.reactivex.Observable;

import java.util.List;

public class DiscoverModel implements DiscoverContract.Model {
    @Override
    public Observable<BaseEntity<List<DiscoverGroup>>> queryDiscoverDatas() {
        return HttpManager.getInstance().createApi(DiscoverApi.class).queryDiscoverDatas();
    }
}
