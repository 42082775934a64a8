/*
 * Declares the roles for the coin recharge screen: the model supplies the user's info and the list
 * of selectable pay items as Observables, and the view is given a balance as a double and the pay
 * item list.
 */
package com.fentaren.tips.recharge.contract;

import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.recharge.entity.PayItem;

import io.reactivex.Observable;

import java.util.List;

/**
 * Explain: 我的币充值Contract
 */
public interface MyCoinContract {
    interface View extends MvpView {
        void setUserBalance(double balance);
        void setPayItem(List<PayItem> item);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<UserInfo>> fetchUserInfo();

        Observable<BaseEntity<List<PayItem>>> fetchPayItems();
    }

    abstract class Presenter<Model> extends BasePresenter<MyCoinContract.Model, MyCoinContract.View> {

        public abstract void loadUserBalance();

        public abstract void loadPayItems();
    }
}
