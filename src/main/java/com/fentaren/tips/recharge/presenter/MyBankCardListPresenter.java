/*
 * Drives the bank card list screen through two independent requests: loading cards for an amount,
 * and submitting a recharge order. Each routes HTTP errors to handleException and shows the server
 * message through ToastUtils when a response is flagged unsuccessful.
 */
package com.fentaren.tips.recharge.presenter;

import com.fentaren.common.entity.RechargeOrder;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.NumberUtils;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.recharge.contract.MyBankCardListContract;
import com.fentaren.tips.recharge.entity.BankCardResult;
import com.fentaren.tips.recharge.model.MyBankCardListModel;

import java.util.Map;

public class MyBankCardListPresenter extends MyBankCardListContract.Presenter<MyBankCardListModel> {
    @Override
    public void loadBankCards(double money) {
        // This observer gets an extra false argument, whereas submitRecharge uses the one-argument
        // constructor. The two requests therefore do not share the same observer settings.
        subscribe(getModel().fetchBankCards(money), new HttpObserver<BaseEntity<BankCardResult>>(getContext(),false) {
            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
            }

            @Override
            public void handleSuccess(BaseEntity<BankCardResult> result) {
                if (result.isSuccess()) {
                    getView().handleResult(result.getData());
                } else {
                    ToastUtils.show(result.getMessage());
                }

            }
        });
    }

    @Override
    public void submitRecharge(Map<String, String> params,String tag) {
        subscribe(getModel().createRechargeOrder(params), new HttpObserver<BaseEntity<RechargeOrder>>(getContext()) {
            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
            }

            @Override
            public void handleSuccess(BaseEntity<RechargeOrder> result) {
                // These values come from the request map inside the callback, not from the
                // response. The map must therefore keep its entries until the response arrives,
                // and a missing key yields null.
                String cardType = params.get("cardType");
                String phone = params.get("phone");
                String bankCode = params.get("bankCode");
                // The addMoney string written by the caller is turned back into a number here, so
                // the view gets the amount as a value rather than text.
                Double money = NumberUtils.parseDouble(params.get("addMoney"));
                if (result.isSuccess()) {
                    // The tag is never sent to the server. It is only handed back to the view,
                    // together with the order and the fields read from the map.
                    getView().handleAddMoneyResult(result.getData(),tag,cardType,phone,bankCode,money);
                } else {
                    ToastUtils.show(result.getMessage());
                }

            }
        });
    }
}
