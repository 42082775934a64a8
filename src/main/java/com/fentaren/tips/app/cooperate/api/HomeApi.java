/*
 * Retrofit endpoint definitions for the home screen's data: the home page content and the hot
 * match list, each returned as an RxJava Observable of a BaseEntity wrapper.
 */
package com.fentaren.tips.app.cooperate.api;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.MatchData;
import com.fentaren.common.http.BaseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface HomeApi {

    @GET("/custom/homePage.do")
    Observable<BaseEntity<HomeInfo>> fetchHomePage();

    @GET("/custom/hotMatchList.do")
    Observable<BaseEntity<List<MatchData>>> fetchHotMatches();
}
