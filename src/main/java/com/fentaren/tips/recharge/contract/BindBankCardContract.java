/*
 * Declares the view, model and presenter roles for listing the bank cards that can be bound: the
 * model yields a BaseEntity-wrapped CanBindCardResult as an Observable, and the view receives the
 * result.
 */
package com.fentaren.tips.recharge.contract;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.recharge.entity.CanBindCardResult;

import io.reactivex.Observable;

public interface BindBankCardContract {
    interface View extends MvpView {
        void setCanBindBankCardlistData(CanBindCardResult canBindCardResult);

    }

    interface Model extends MvpModel {
        Observable<BaseEntity<CanBindCardResult>> fetchCanBindBankCards();
    }

    abstract class Presenter<Model> extends BasePresenter<BindBankCardContract.Model , BindBankCardContract.View> {
        public abstract void loadCanBindBankCards();
    }
}
