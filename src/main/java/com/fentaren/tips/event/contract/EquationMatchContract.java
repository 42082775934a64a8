package com.fentaren.tips.event.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.event.entity.EquationMatchEntity;

import io.reactivex.Observable;

/**
 * Both View callbacks carry a position that the Presenter methods do not take, so an
 * implementation has to supply it itself. loadEquation takes (params, key) but submitEquation
 * takes (key, type), so watch the argument order. Inside Presenter, Model is the type parameter,
 * hence the qualified EquationMatchContract.Model.
 */
@SuppressWarnings("WeakerAccess")
public interface EquationMatchContract {

    //==============================================================================================
    // ⎪⎪ Model-层接口定义
    //==============================================================================================

    interface Model extends MvpModel {
        // 拉取方程式按单注
        Observable<BaseEntity<EquationMatchEntity>> fetchEquation(String itemId, String aiId);
        // 提交方程式订阅
        Observable<BaseEntity<Object>> postEquation(String itemId, String aiId);
    }

    //==============================================================================================
    // ⎪⎪ View-层回调定义
    //==============================================================================================

    interface View extends MvpView {
        // 展示方程式按单注
        void showEquation(int code, String msg, EquationMatchEntity equation);
        // 请求失败
        void onRequestError(int code, String msg);
    }

    //==============================================================================================
    // ⎪⎪ Presenter-层加载定义
    //==============================================================================================

    abstract class Presenter<Model> extends BasePresenter<EquationMatchContract.Model, View> {
        // 加载方程式按单注
        public abstract void loadEquation(String itemId, String aiId);
        // 提交方程式订阅
        public abstract void submitEquation(String itemId, String aiId);
    }
}
