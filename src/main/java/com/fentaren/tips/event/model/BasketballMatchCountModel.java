/*
 * Supplies basketball match data to the presenter as RxJava observables, each built by asking the
 * shared HttpManager for an OddsApi proxy and calling one endpoint keyed by the match id. History,
 * analysis and intelligence requests are composed with SchedulerTransformer, while fetchOdds hands
 * back the raw API observable without that transformer.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.http.HttpManager;
import com.fentaren.common.rxjava.operators.SchedulerTransformer;
import com.fentaren.tips.event.api.OddsApi;
import com.fentaren.tips.event.contract.BasketballMatchContract;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * <p>描述：模型类 篮彩数据</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class BasketballMatchCountModel implements BasketballMatchContract.Model {
    /**
     * Values accepted by fetchOdds as its type argument, each selecting one OddsApi endpoint.
     */
    public static final int TYPE_0=0; //亚盘
    public static final int TYPE_1=1; //大小
    public static final int TYPE_2=2; //欧盘

    @Override
    public Observable<ResponseBody> fetchHistory(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).getScorePk(matchId).compose(new SchedulerTransformer());
    }

    @Override
    public Observable<ResponseBody> fetchAnalysis(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).getScoreCount(matchId).compose(new SchedulerTransformer());
    }

    @Override
    public Observable<Response<ResponseBody>> fetchOdds(int type, String matchId) {
        OddsApi api = HttpManager.getInstance().createApi(OddsApi.class);
        // The type is matched exactly against the three constants; e.g. type 1 calls getDxData.
        if (type==TYPE_0){
            return api.getYaData(matchId);
        }else if (type==TYPE_1){
            return api.getDxData(matchId);
        }else if (type==TYPE_2){
            return api.getOuData(matchId);
        }
        // Any other type yields an empty observable that completes at once with no items, so no
        // request is sent.
        return Observable.empty();
    }

    @Override
    public Observable<ResponseBody> fetchIntelligence(String matchId) {
        return HttpManager.getInstance().createApi(OddsApi.class).getZjData(matchId).compose(new SchedulerTransformer());
    }
}
