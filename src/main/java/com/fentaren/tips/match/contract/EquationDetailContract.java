/*
 * Binds the equation detail screen's presenter, model and view: each presenter load method has a
 * model fetch method with matching arguments, and that fetch's Observable payload type is the one
 * the view handler receives along with a code and message.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

/**
 * 公式详情页面约束
 */
public interface EquationDetailContract {

    /**
     * Inside this class the type parameter named Model hides the contract's Model interface, so
     * the superclass argument has to be written qualified to refer to the interface.
     */
    abstract class Presenter<Model> extends BasePresenter<EquationDetailContract.Model, EquationDetailView> {
        public abstract void loadEquationDetail(String type, String aiId, boolean showLoading);

        public abstract void loadRecommendMatches(String type, String aiId, int pageSize, int pageNum);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<EquationInfo>> fetchEquationDetail(String type, String aiId);

        Observable<BaseEntity<MatchPage>> fetchRecommendMatches(String type, String aiId, int pageSize, int pageNum);
    }

    interface EquationDetailView extends MvpView {

        void handleEquationDetailResult(int code, String message, EquationInfo equationInfo);

        void handleRecommendMatchsResult(int code, String message, MatchPage matchPage);
    }
}
