package com.fentaren.common.api;

import com.fentaren.common.entity.DigitalNews;
import com.fentaren.common.http.BaseEntity;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 数字彩资讯
 */
public interface NewsApi {

    /**
     * 按分类分页获取资讯
     */
    @GET("/digital/getNews.do")
    Observable<BaseEntity<List<DigitalNews>>> getNews(@Query("category") String category, @Query("page") int page);
}
