package com.fentaren.tips.event.model;

import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.OddsApi;
import com.fentaren.tips.event.contract.MatchOddsContract;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * <p>描述：模型类 足彩指数详情</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class MatchOddsModel implements MatchOddsContract.Model {
    /**
     * Arguments go to getBasketOddsDetail in the order matchId, companyId, type.
     */
    @Override
    public Observable<Response<ResponseBody>> fetchOdds(String matchId, String companyId, String type) {
        return HttpManager.getInstance().createApi(OddsApi.class).getBasketOddsDetail(matchId,companyId,type);
    }

    /**
     * The argument order here is matchId, type, companyId, which differs from fetchOdds. Swapping
     * them sends the wrong values to getAsiaOddsDetail.
     */
    @Override
    public Observable<Response<ResponseBody>> fetchOddsDetail(String matchId, String type, String companyId) {
        return HttpManager.getInstance().createApi(OddsApi.class).getAsiaOddsDetail(matchId,type,companyId);
    }
}
