/*
 * Binds the exponential equation list page: loadExponentialEquations(type) pairs with
 * fetchExponentialEquations(type), whose list of EquationInfo reaches handleExponentialEquations
 * with a code and message.
 */
package com.fentaren.tips.match.contract;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * 指数公式页面约束
 */
public interface ExponentialEquationContract {

    abstract class Presenter<Model> extends BasePresenter<ExponentialEquationContract.Model, ExponentialEquationView> {
        public abstract void loadExponentialEquations(String type);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<List<EquationInfo>>> fetchExponentialEquations(String type);
    }

    interface ExponentialEquationView extends MvpView {

        /**
         * Uses the same EquationInfo type that EquationDetailContract delivers for a single
         * equation.
         */
        void handleExponentialEquations(int code, String message, List<EquationInfo> equationInfoList);
    }
}
