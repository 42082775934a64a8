package com.fentaren.tips.data.presenter;

import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.data.contract.LeagueSeasonContract;
import com.fentaren.tips.data.entity.LeagueSeason;
import com.fentaren.tips.data.model.LeagueSeasonModel;

import java.util.List;

/**
 * 比赛赛季数据presenter实现
 */

public class LeagueSeasonPresenter extends LeagueSeasonContract.Presenter<LeagueSeasonModel> {

    @Override
    public void loadSeasons(String gameGid, String leagueId) {
        // Requests the seasons for a league, with leagueId as the second argument. Loading stays
        // hidden, and HTTP errors go to handleException, not showSeasons.
        subscribe(getModel().requestSeasons(gameGid, leagueId), new HttpObserver<List<LeagueSeason>>(getContext(), false) {
            @Override
            public void onNext(List<LeagueSeason> value) {
                getView().showSeasons(value);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }
        });
    }


}
