/*
 * Binds the presenter, model and view for equation pricing and ordering: loadEquationPrice pairs
 * with fetchEquationPrice, and createEquationOrder pairs with requestEquationOrder, which takes
 * the same uid, eqid and priceno.
 */
package com.fentaren.tips.match.contract;

import android.support.annotation.NonNull;

import com.fentaren.common.entity.EquationPrice;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.match.entity.EquationOrder;

import io.reactivex.Observable;

/**
 * 公式详情服务接口
 */
public interface EquationDetailServiceContract {

    abstract class Presenter<Model> extends BasePresenter<EquationDetailServiceContract.Model, EquationDetailServiceView> {
        public abstract void loadEquationPrice(String uid);

        public abstract void createEquationOrder(String uid, String eqid, String priceno);
    }

    interface Model extends MvpModel {
        /**
         * The payload is typed Object, while handleEquationPrice takes a non-null EquationPrice,
         * so the value must be converted and checked before that call.
         */
        Observable<BaseEntity<Object>> fetchEquationPrice(String uid);

        Observable<BaseEntity<EquationOrder>> requestEquationOrder(String uid, String eqid, String priceno);
    }

    interface EquationDetailServiceView extends MvpView {
        /**
         * Has no message parameter, unlike handleEquationFailure and handleEquationOrder.
         */
        void handleEquationPrice(int code, @NonNull EquationPrice price);

        void handleEquationFailure(int code, String message);

        void handleEquationOrder(int code, String message, EquationOrder equationOrder);
    }
}
