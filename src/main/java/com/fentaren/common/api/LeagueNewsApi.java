package com.fentaren.common.api;

import com.fentaren.common.entity.LeagueNews;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.QuickNews;
import com.fentaren.common.http.BaseEntity;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 联赛资讯和快报
 */
public interface LeagueNewsApi {

    /**
     * 按资讯类型分页获取联赛资讯
     */
    @GET("/public/queryNews.do")
    Observable<BaseEntity<List<LeagueNews>>> queryNews(@Query("newsType") String newsType, @Query("page") int page);

    /**
     * 按资讯类型分页获取联赛资讯(新版, 用于类型 A1)
     */
    @GET("/public/queryNewsV2.do")
    Observable<BaseEntity<List<LeagueNews>>> queryNewsV2(@Query("newsType") String newsType, @Query("page") int page);

    /**
     * 分页获取快报: pageNum, pageSize
     */
    @GET("/public/getQuickNewsList.do")
    Observable<BaseEntity<PageRecord<List<QuickNews>>>> getQuickNewsList(@QueryMap Map<String, String> params);
}
