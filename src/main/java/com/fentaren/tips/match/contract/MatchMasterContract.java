/*
 * Binds the master recommendation page: loadMatchMasters and fetchMatchMasters take an int type
 * and a gameId, and the list of MatchMasterResult reaches handleMatchMasters with a code and
 * message.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.match.entity.MatchMasterResult;

import io.reactivex.Observable;

import java.util.List;

/**
 * 大师推荐页面约束
 */
public interface MatchMasterContract {

    abstract class Presenter<Model> extends BasePresenter<MatchMasterContract.Model, MatchMasterView> {
        /**
         * type is an int here, while the equation contracts pass type as a String.
         */
        public abstract void loadMatchMasters(int type, String gameId);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<List<MatchMasterResult>>> fetchMatchMasters(int type, String gameId);
    }

    interface MatchMasterView extends MvpView {

        void handleMatchMasters(int code, String message, List<MatchMasterResult> datas);
    }
}
