/*
 * Binds the equation history page: loadHistoricalRecord and fetchHistoricalRecord take the same
 * aiId, type, pageSize and page, and the MatchPage result reaches handleHistoricalRecordResult
 * with a code and message.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

/**
 * 公式历史记录页面约束
 */
public interface EquationRecordContract {

    abstract class Presenter<Model> extends BasePresenter<EquationRecordContract.Model, EquationRecordView> {
        /**
         * Takes aiId before type, the reverse of the order in EquationDetailContract's methods.
         */
        public abstract void loadHistoricalRecord(String aiId, String type, int pageSize, int page);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<MatchPage>> fetchHistoricalRecord(String aiId, String type, int pageSize, int page);
    }

    interface EquationRecordView extends MvpView {

        void handleHistoricalRecordResult(int code, String message, MatchPage matchPage);
    }
}
