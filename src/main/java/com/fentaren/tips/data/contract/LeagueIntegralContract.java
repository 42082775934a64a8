/*
 * Ties three roles to one LeagueIntegralData result: requestIntegral takes the same three ids as
 * loadIntegral and yields an RxJava Observable of the type that showIntegral accepts.
 */
package com.fentaren.tips.data.contract;

import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.data.entity.LeagueIntegralData;

import io.reactivex.Observable;

public interface LeagueIntegralContract {

    /**
     * Inside this class the bare name Model means the type parameter, so the superclass names
     * LeagueIntegralContract.Model in full.
     */
    abstract class Presenter<Model> extends BasePresenter<LeagueIntegralContract.Model, View> {
        /**
         * showLoading never reaches the Model request, so only the presenter acts on it.
         */
        public abstract void loadIntegral(String gameGid, String leagueId, String seasonId, boolean showLoading);
    }

    interface Model extends MvpModel {
        Observable<LeagueIntegralData> requestIntegral(String gameGid, String leagueId, String seasonId);
    }

    interface View extends MvpView {
        void showIntegral(LeagueIntegralData integralData);
    }
}
