package com.fentaren.common.api;

import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.http.BaseEntity;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * 发现页(更多服务)
 */
public interface DiscoverApi {

    /**
     * 获取分组的服务列表
     */
    @GET("/public/queryDiscoverDatas.do")
    Observable<BaseEntity<List<DiscoverGroup>>> queryDiscoverDatas();
}
