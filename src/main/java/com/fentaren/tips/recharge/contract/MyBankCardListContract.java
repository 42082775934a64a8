/*
 * Declares the roles for the bank card list used when recharging. The model fetches cards for a
 * given amount and creates a recharge order from a string parameter map, both as Observables. The
 * view is given either the card result or the created order.
 */
package com.fentaren.tips.recharge.contract;

import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.recharge.entity.BankCardResult;

import io.reactivex.Observable;

import java.util.Map;

public interface MyBankCardListContract {
    interface View extends MvpView {

        void handleResult(BankCardResult canBindCardResult);

        /**
         * Receives the created order together with its order code, order number, channel name and
         * two money values, one as a string and one as a double.
         */
        void handleAddMoneyResult(RechargeOrder rechargeOrder, String orderCode, String orderNo, String remainMoneyMap, String channelName,double totalFeeMap);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<BankCardResult>> fetchBankCards(double amount);
        Observable<BaseEntity<RechargeOrder>> createRechargeOrder(Map<String, String> paramMap);
    }

    abstract class Presenter<Model> extends BasePresenter<MyBankCardListContract.Model, MyBankCardListContract.View> {

        public abstract void loadBankCards(double amount);

        public abstract void submitRecharge(Map<String, String> paramMap, String mMsg);
    }
}
