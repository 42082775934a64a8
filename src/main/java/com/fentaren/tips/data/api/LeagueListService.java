/*
 * A Retrofit endpoint that fetches the football league list as one LeagueEntity, sent with the
 * shared Domain-Name header.
 */
package com.fentaren.tips.data.api;

import com.fentaren.tips.data.entity.LeagueEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface LeagueListService {
	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballdata/leagueList.json")
	Observable<LeagueEntity> getLeagueList();

}
