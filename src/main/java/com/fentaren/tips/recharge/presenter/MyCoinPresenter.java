/*
 * Loads two independent pieces of the coin screen: the user's balance and the list of recharge
 * amounts. Each request uses its own observer. Unsuccessful responses only show the server
 * message, and the view is updated only on success.
 */
package com.fentaren.tips.recharge.presenter;

import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.ToastUtils;
import com.fentaren.tips.recharge.contract.MyCoinContract;
import com.fentaren.tips.recharge.entity.PayItem;
import com.fentaren.tips.recharge.model.MyCoinModel;

import java.util.List;

public class MyCoinPresenter extends MyCoinContract.Presenter<MyCoinModel> {
    @Override
    public void loadUserBalance() {
        // The balance is fetched on each call. HTTP errors are routed to the view's
        // handleException.
        subscribe(getModel().fetchUserInfo(), new HttpObserver<BaseEntity<UserInfo>>(getContext(),false,true) {
            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
            }

            @Override
            public void handleSuccess(BaseEntity<UserInfo> result) {
                if (result.isSuccess()) {
                    // Only the balance field of the user info reaches the view. The rest of the
                    // response is dropped.
                    getView().setUserBalance(result.getData().getBalance());
                } else {
                    ToastUtils.show(result.getMessage());
                }

            }
        });
    }

    @Override
    public void loadPayItems() {
        // This observer is built with two arguments, while the balance request above passes three,
        // so the two requests use different observer settings.
        subscribe(getModel().fetchPayItems(), new HttpObserver<BaseEntity<List<PayItem>>>(getContext(),false) {
            @Override
            public void onHttpError(HttpException ex) {
                getView().handleException(ex);
            }

            @Override
            public void handleSuccess(BaseEntity<List<PayItem>> result) {
                if (result.isSuccess()) {
                    List<PayItem> items = result.getData();
                    // An empty list leaves the view untouched, so it never receives an empty
                    // option list.
                    if (items.size()!=0) {
                        // Marking the first item before handing the list over means the view
                        // starts with the first amount selected. For example, for options 10, 50
                        // and 100, the 10 option arrives selected.
                        items.get(0).setSelected(true);
                        getView().setPayItem(result.getData());
                    }
                } else {
                    ToastUtils.show(result.getMessage());
                }
            }
        });
    }
}
