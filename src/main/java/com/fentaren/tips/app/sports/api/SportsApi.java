/*
 * Retrofit GET endpoints for the home page and the hot match list, each returning an RxJava
 * Observable of the wrapped response.
 */
package com.fentaren.tips.app.sports.api;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.http.BaseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface SportsApi {

    @GET("/custom/homePage.do")
    Observable<BaseEntity<HomeInfo>> getHomePage();

    @GET("/custom/hotMatchList.do")
    Observable<BaseEntity<List<MatchData>>> getHotMatchList();
}
