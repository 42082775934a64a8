/*
 * Immutable-at-birth holder pairing one game's id, hit value, score, result code and state with a
 * TeamVSDetail; the only constructor takes all six values, and each can be replaced later through
 * its setter.
 */
package com.fentaren.tips.match.entity;

import com.fentaren.common.entity.TeamVSDetail;

public class RecommendTeamOdds {


    /*
    游戏 的id
     */
    private String gameId;
    private int hit;
    /*赛事的比分*/
    private String score;
    /*赛事的赛果数据选项*/
    private String code;

    private int gameState;
    /**
     * No default is given here; it holds whatever object, or null, the constructor received.
     */
    private TeamVSDetail matchTeam;

    /**
     * Assigns each argument as given, with no null or range checks. A null score or team is stored
     * and later returned unchanged.
     */
    public RecommendTeamOdds(String gameId, int hit, String score, String code, int gameState, TeamVSDetail team){
        this.gameId = gameId;
        this.hit = hit;
        this.score = score;
        this.code = code;
        this.gameState = gameState;
        matchTeam = team;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public TeamVSDetail getMatchTeam() {
        return matchTeam;
    }

    public void setMatchTeam(TeamVSDetail matchTeam) {
        this.matchTeam = matchTeam;
    }
}
