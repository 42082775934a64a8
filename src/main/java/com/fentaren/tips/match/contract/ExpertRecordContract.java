/*
 * Binds the expert record page: loadExpertTrend and fetchExpertTrend take the same gameId, userId
 * and size, and the resulting list of ExpertTrendChart reaches handleExpertTrend with a code and
 * message.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.match.entity.ExpertTrendChart;

import io.reactivex.Observable;

import java.util.List;

/**
 * 专家记录页约束
 */
public interface ExpertRecordContract {

    abstract class Presenter<Model> extends BasePresenter<ExpertRecordContract.Model, ExpertRecordView> {
        /**
         * Arguments match fetchExpertTrend in name and order; this contract sets no range for
         * size.
         */
        public abstract void loadExpertTrend(String gameId, String userId, int size);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<List<ExpertTrendChart>>> fetchExpertTrend(String gameId, String userId, int size);
    }

    interface ExpertRecordView extends MvpView {

        void handleExpertTrend(int code, String message, List<ExpertTrendChart> expertTrendChart);
    }
}
