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
     * Arguments go to getBasketOddsDetail in the order oddsType, itemId, companyId.
     */
    @Override
    public Observable<Response<ResponseBody>> fetchOdds(String oddsType, String itemId, String companyId) {
        return HttpManager.getInstance().createApi(OddsApi.class).getBasketOddsDetail(oddsType,itemId,companyId);
    }

    /**
     * The argument order here is oddsType, itemId, oddsId, as in fetchOdds. Swapping them sends
     * the wrong values to getAsiaOddsDetail.
     */
    @Override
    public Observable<Response<ResponseBody>> fetchOddsDetail(String oddsType, String itemId, String oddsId) {
        return HttpManager.getInstance().createApi(OddsApi.class).getAsiaOddsDetail(oddsType,itemId,oddsId);
    }
}
