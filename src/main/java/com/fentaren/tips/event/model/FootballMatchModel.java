/*
 * Gives the football match presenter one observable per data view, each obtained from an OddsApi
 * proxy created through the shared HttpManager and keyed by the match id. Most methods return a
 * raw ResponseBody that the caller parses itself; fetchForecast keeps the full retrofit Response,
 * while fetchBifaData and fetchHistoryDetail return typed entities. No method here composes a
 * scheduler transformer, unlike the basketball model, and none keeps state.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.OddsApi;
import com.fentaren.tips.event.contract.FootballMatchContract;
import com.fentaren.tips.event.entity.BifaData;
import com.fentaren.tips.event.entity.MatchHistoryDetialData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * <p>描述：模型类, 足彩数据</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class FootballMatchModel implements FootballMatchContract.Model {

    @Override
    public Observable<Response<ResponseBody>> fetchForecast(String matchId) {
        // Wrapping the body in a retrofit Response lets the subscriber read the HTTP status and
        // headers before the body.
        return HttpManager.getInstance().createApi(OddsApi.class).fetchXmlFile(matchId);
    }

    @Override
    public Observable<ResponseBody> fetchAnalysis(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).fetchFile(matchId);
    }

    @Override
    public Observable<ResponseBody> fetchHeadToHead(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).fetchDetailFile(matchId);
    }

    @Override
    public Observable<ResponseBody> fetchStats(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).fetchMatchFile(matchId);
    }

    @Override
    public Observable<ResponseBody> fetchTrend(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).fetchDataFile(matchId);
    }

    @Override
    public Observable<ResponseBody> fetchLineup(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).fetchOddsFile(matchId);
    }

    @Override
    public Observable<ResponseBody> fetchInjuries(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).fetchScoreFile(matchId);
    }

    @Override
    public Observable<BifaData> fetchBifaData(String matchId, String companyId) {
        // The ids are passed in the order matchId, companyId, which must match the parameter order
        // of getBifaOdds.
        return HttpManager.getInstance().createApi(OddsApi.class).getBifaOdds(matchId,companyId);
    }

    @Override
    public Observable<BaseEntity<MatchHistoryDetialData>> fetchHistoryDetail(String gameId) {
        return HttpManager.getInstance().createApi(OddsApi.class).getMatchHistoryDetail(gameId);
    }
}
