/*
 * Fetches the list of league names from MatchApi through the shared HttpManager and returns it as
 * an observable, with no parameters, state or scheduling added here.
 */
package com.fentaren.tips.event.model;

import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.CompositeContract;
import com.fentaren.tips.event.entity.LeaguesName;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class CompositeModel implements CompositeContract.Model {

    @Override
    public Observable<List<LeaguesName>> fetchLeagues() {
        return HttpManager.getInstance().createApi(MatchApi.class).getLeagues();
    }
}
