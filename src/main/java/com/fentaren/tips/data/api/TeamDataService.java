/*
 * A Retrofit interface for team pages. Each Observable fetches one static JSON file keyed by
 * teamId when subscribed. Each of the four football calls has a basketball counterpart that
 * returns the same entity type and differs only in its path. All calls carry the same Domain-Name
 * header.
 */
package com.fentaren.tips.data.api;

import com.fentaren.tips.data.entity.PlayerEntity;
import com.fentaren.tips.data.entity.ScheduleMatchGroup;
import com.fentaren.tips.data.entity.TeamData;
import com.fentaren.tips.data.entity.TeamOverview;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface TeamDataService {

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballteam/{teamId}/team_overview.json")
	Observable<TeamOverview> getTeamOverview(@Path("teamId") String teamId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballteam/{teamId}/team_schedule.json")
	Observable<List<ScheduleMatchGroup>> getFootballTeamSchedule(@Path("teamId") String teamId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballteam/{teamId}/team_stat.json")
	Observable<TeamData> getFootballTeamStats(@Path("teamId") String teamId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/qtjsbf/examplezlk/footballteam/{teamId}/team_players.json")
	Observable<PlayerEntity> getFootballTeamPlayers(@Path("teamId") String teamId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballteam/{teamId}/teamOverview.json")
	Observable<TeamOverview> getBasketballTeamOverview(@Path("teamId") String teamId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballteam/{teamId}/teamSchedule.json")
	Observable<List<ScheduleMatchGroup>> getBasketballTeamSchedule(@Path("teamId") String teamId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballteam/{teamId}/teamData.json")
	Observable<TeamData> getBasketballTeamData(@Path("teamId") String teamId);

	@Headers("Domain-Name: domain-static-zlk")
	@GET("/lqzlk/data/examplezlk/basketballteam/{teamId}/teamPlayerData.json")
	Observable<PlayerEntity> getBasketballTeamPlayers(@Path("teamId") String teamId);
}
