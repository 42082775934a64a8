/*
 * Fetches the full league list as an Observable from the league list service; it takes no
 * parameters and has no game-type branch.
 */
package com.fentaren.tips.data.model;

import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.data.api.LeagueListService;
import com.fentaren.tips.data.contract.LeagueListContract;
import com.fentaren.tips.data.entity.LeagueEntity;

import io.reactivex.Observable;

public class LeagueListModel implements LeagueListContract.Model {

    @Override
    public Observable<LeagueEntity> requestLeagueList() {
        return HttpManager.getInstance().createApi(LeagueListService.class).getLeagueList();
    }
}
