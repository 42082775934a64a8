/*
 * A Retrofit interface for league data. Each call returns an RxJava Observable that issues one GET
 * for a static JSON file when subscribed. Football files sit under the qtjsbf tree and basketball
 * files under the lqzlk tree. League and season ids fill in path segments. Every request carries
 * the same Domain-Name header.
 */
package com.fentaren.tips.data.api;

import com.fentaren.tips.data.entity.LeagueIntegralData;
import com.fentaren.tips.data.entity.LeagueSchedule;
import com.fentaren.tips.data.entity.LeagueSeason;
import com.fentaren.tips.data.entity.TeamPlayerEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface LeagueDataService {

	/**
	 * With the default encoding, Retrofit percent-encodes leagueId, so a value containing a slash
	 * cannot add path levels.
	 */
	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballdata/{leagueId}/seasonList.json")
	Observable<List<LeagueSeason>> getLeagueSeasons(@Path("leagueId") String leagueId);


	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballdata/{leagueId}/{seasonId}/integralList.json")
	Observable<LeagueIntegralData> getIntegralData(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);

	/**
	 * This has the same shape as getLeagueSeasons, but for the basketball tree.
	 */
	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballdata/{leagueId}/seasonList.json")
	Observable<List<LeagueSeason>> getBasketballSeasons(@Path("leagueId") String leagueId);

	/**
	 * The football schedule parses as a list, while getBasketballSchedule below parses a single
	 * LeagueSchedule object.
	 */
	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballdata/{leagueId}/{seasonId}/scheduleList.json")
	Observable<List<LeagueSchedule>> getSchedule(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);


	/**
	 * With encoded set, the value is inserted as is, so its slashes stay real path separators. The
	 * caller supplies the whole relative path to the JSON file.
	 */
	@Headers("Domain-Name: domain-static-zlk")
	@GET("{path}")
	Observable<LeagueSchedule> getScheduleByPath(@Path(value = "path", encoded = true) String path);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballdata/{leagueId}/{seasonId}/team_rank.json")
	Observable<TeamPlayerEntity> getTeamRank(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballdata/{leagueId}/{seasonId}/player_rank.json")
	Observable<TeamPlayerEntity> getPlayerRank(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);

	/**
	 * The basketball ranking parses into the same LeagueIntegralData type as the football integral
	 * table.
	 */
	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballdata/{leagueId}/{seasonId}/rankList.json")
	Observable<LeagueIntegralData> getBasketballRank(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);


	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballdata/{leagueId}/{seasonId}/scheduleList.json")
	Observable<LeagueSchedule> getBasketballSchedule(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballdata/{leagueId}/{seasonId}/teamRankList.json")
	Observable<TeamPlayerEntity> getBasketballTeamRank(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballdata/{leagueId}/{seasonId}/playerRankList.json")
	Observable<TeamPlayerEntity> getBasketballPlayerRank(@Path("leagueId") String leagueId, @Path("seasonId") String seasonId);

}
